/*
 * Drives WithdrawActivity under Robolectric. Opened from HomeActivity's withdraw button, it shows
 * the home balance and a premium payout list that scrolls on its own. A balance below the plan's
 * minimum only gets a toast. An accepted withdrawal is left in MiningConfig.pendingDeduction for
 * HomeActivity to subtract on its next tick. The tests share static MiningConfig fields, so each
 * one starts from Support.reset().
 */
package com.evrenex.btcetheriummining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import utils.MiningConfig;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Before
    public void setUp() {
        Support.reset();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and list exist
     * when a test reads them.
     */
    private static WithdrawActivity withdraw(Intent intent) {
        return Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
    }

    /**
     * Opens the screen without HomeActivity, putting the given balance string in the "coin" extra.
     */
    private static WithdrawActivity withdraw(String coin) {
        return withdraw(new Intent().putExtra("coin", coin));
    }

    private static String text(WithdrawActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawShowsTheHomeBalanceListsPayoutsAndGoesBack() {
        HomeActivity home = Support.home();
        home.startm.performClick();
        Support.idle(0);
        home.withdraw.performClick();
        // Robolectric records the intent instead of starting the activity, so the screen is built
        // from exactly what home sent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        WithdrawActivity screen = withdraw(intent);
        assertEquals(home.coin.getText().toString(), text(screen, R.id.getcoin));
        assertEquals("0.00000001", text(screen, R.id.getc));

        assertEquals(8000, screen.adapter.getItemCount());
        // Read before time passes, so the later comparison shows that the list scrolled by itself.
        int offset = screen.premiumList.computeHorizontalScrollOffset();
        Support.idle(2000);
        assertTrue(screen.premiumList.getChildCount() > 0);
        TextView amount = screen.premiumList.getChildAt(0).findViewById(R.id.amount);
        assertTrue(amount.getText().toString().endsWith(" BTC"));
        assertTrue(screen.premiumList.computeHorizontalScrollOffset() > offset);

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tooLittleBalanceGetsThePlansMinimum() {
        WithdrawActivity screen = withdraw("0.00000042");
        screen.findViewById(R.id.withdrawp).performClick();
        // 0.00000042 is below both minimums: 2.0 at the starting level and 1.0 at level 3. Neither
        // refusal leaves a pendingDeduction.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Minimum 2.0 BTC"));
        MiningConfig.miningLevel = 3;
        screen.findViewById(R.id.withdrawp).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Minimum 1.0 BTC"));
        assertEquals(0, MiningConfig.pendingDeduction);
    }

    @Test
    public void anAcceptedWithdrawalIsDeductedOnceByHomesNextTick() {
        ActivityController<WithdrawActivity> screen = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent().putExtra("coin", "300000000.000000000000000001")).setup();
        screen.get().findViewById(R.id.withdrawp).performClick();
        // The balance has 18 decimals, more than a double keeps, yet the withdrawal is accepted
        // and 200_000_000 is queued for HomeActivity.
        assertEquals(200_000_000, MiningConfig.pendingDeduction);
        // Destroyed before time passes, so anything the screen still posted would be waiting in
        // the main queue checked below.
        screen.pause().stop().destroy();
        Support.idle(1000);
        // the closed screen's list scrolling has stopped: nothing of the screen stays queued
        for (Message m = ReflectionHelpers.getField(Looper.myQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            // Walks the main looper's queue through its private mMessages and next fields. A
            // callback whose class is declared inside WithdrawActivity would be work left behind
            // by the closed screen.
            assertNotEquals(WithdrawActivity.class, m.getCallback() == null ? null : m.getCallback().getClass().getEnclosingClass());
        }

        long now = System.currentTimeMillis();
        // Stores a balance of 500_000_000 with a window from now to 24 hours (86_400_000 ms)
        // ahead.
        Support.save(500_000_000, 1, 0, -1, now, now + 86_400_000L);
        HomeActivity home = Support.home();
        Support.idle(1000);
        // two ticks: the first subtracts the deduction, the second only adds the speed
        assertEquals(300_000_002, home.miningCounter);
        // 300_000_002 is 500_000_000 minus 200_000_000 plus 2, and the deduction is back to 0, so
        // it was taken once.
        assertEquals(0, MiningConfig.pendingDeduction);
    }
}
