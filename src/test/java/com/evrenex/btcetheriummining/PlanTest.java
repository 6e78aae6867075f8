/*
 * Tests of the plan screen and its link from home, with BillingClient's test switch deciding
 * whether a purchase is paid. The unpaid case checks that nothing changes. The paid case checks
 * MiningConfig right after the purchase and again after a simulated restart that clears every
 * static, so the plan can only come back from the saved mining_data.
 */
package com.evrenex.btcetheriummining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import billing.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utils.MiningConfig;
import utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    @Before
    public void setUp() {
        Support.reset();
    }

    // Clicks the Buy control of a plan's level; the list holds the title, then text and Buy per plan.
    private static void buy(PlanActivity plans, int level) {
        ((LinearLayout) plans.findViewById(R.id.plans)).getChildAt(2 * level).performClick();
        // Runs what the click posted before the results are read.
        Support.idle(0);
    }

    @Test
    public void upgradeOpensThePlansAndAnUnpaidPurchaseChangesNothing() {
        HomeActivity home = Support.home();
        // The recorded intent is the one used to build the plan screen below.
        home.upgrade.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlanActivity.class.getName(), intent.getComponent().getClassName());

        PlanActivity plans = Robolectric.buildActivity(PlanActivity.class, intent).setup().get();
        buy(plans, 3);
        // reset left BillingClient unpaid, so the callback takes the failure branch.
        assertEquals(plans.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, MiningConfig.miningLevel);
        assertEquals(1, MiningConfig.miningSpeed);
        assertFalse(plans.isFinishing());
    }

    @Test
    public void aPaidPlanTakesEffectAndSurvivesASaveAndRestore() {
        BillingClient.setPaidForTest(true);
        PlanActivity plans = Robolectric.buildActivity(PlanActivity.class).setup().get();
        // Taken before the purchase, so the expiry is at least this value and, since the purchase
        // is immediate, less than a second later.
        long thirtyDaysOn = System.currentTimeMillis() + 30 * 86_400_000L;
        buy(plans, 4);
        assertTrue(plans.isFinishing());
        long expiry = MiningConfig.planExpireTime;
        assertEquals(4, MiningConfig.miningLevel);
        // Level 4 maps to SPEEDS[3], which is 5.
        assertEquals(5, MiningConfig.miningSpeed);
        assertTrue(expiry >= thirtyDaysOn && expiry < thirtyDaysOn + 1000);

        // Starting mining makes HomeActivity's tick save the plan along with the counter.
        Support.home().startm.performClick();
        Support.idle(0);
        // a new start: the plan comes back from the saved state alone
        MiningConfig.miningLevel = 0;
        MiningConfig.miningSpeed = 1;
        MiningConfig.planExpireTime = -1;
        // Dropping the preferences holder as well leaves only what was committed to the
        // preferences file.
        PrefsManager.instance = null;
        Support.home();
        assertEquals(4, MiningConfig.miningLevel);
        assertEquals(5, MiningConfig.miningSpeed);
        assertEquals(expiry, MiningConfig.planExpireTime);
    }
}
