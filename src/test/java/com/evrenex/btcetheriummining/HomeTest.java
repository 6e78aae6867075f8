/*
 * Robolectric tests of the home screen, each starting from Support.reset's state. They cover
 * starting mining and the tick's save, the restore's offline accrual and plan expiry, each
 * network's banner, and the interstitial flow around the Start Mining click. Time moves only when
 * Support.idle advances the main looper, so every tick count follows from the milliseconds passed
 * to it.
 */
package com.evrenex.btcetheriummining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.AdHelper;
import utils.MiningConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * One day in milliseconds, used to put a countdown's end well after or before now.
     */
    private static final long DAY = 86_400_000L;

    @Before
    public void setUp() {
        Support.reset();
    }

    @Test
    public void startMiningTicksShowAndSaveTheCounter() {
        HomeActivity home = Support.home();
        // Three seconds pass with no click, so a timer started on its own would already have
        // ticked.
        Support.idle(3000);
        // no saved state: nothing runs until Start Mining
        assertFalse(home.isMining);
        assertNull(home.miningTimer);

        home.startm.performClick();
        Support.idle(1000);
        // The balance has eight decimals, one counter unit being 0.00000001, and the tick has
        // already written the counter under mining_data.
        assertEquals("0.00000002", home.coin.getText().toString());
        assertEquals(2, Support.saved().counter);
    }

    @Test
    public void theRestoreAddsTheOfflineAccrualEndsALapsedPlanAndShowsAnEndedCountdown() {
        long now = System.currentTimeMillis();
        // The arguments are counter, speed, plan level, plan expiry, save time and countdown end.
        Support.save(1000, 5, 0, -1, now - 120_000, now + DAY);
        HomeActivity home = Support.home();
        // 120 s at speed 5 adds 600; the countdown goes on, and its first tick adds 5
        assertEquals(1000 + 600 + 5, home.miningCounter);
        assertTrue(home.isMining);

        // a level 2 plan that expired 60 s ago, saved 120 s ago: 60 s at speed 5, then 60 s at 1
        Support.save(1000, 5, 2, now - 60_000, now - 120_000, now + DAY);
        // home() builds a new activity each time, and that activity restores from the state just
        // saved.
        home = Support.home();
        assertEquals(0, MiningConfig.miningLevel);
        assertEquals(1, MiningConfig.miningSpeed);
        assertEquals(-1, MiningConfig.planExpireTime);
        // 300 is 60 s at speed 5 up to the expiry, 60 is 60 s at the free speed after it, and 1 is
        // the first tick at the free speed: 1361 in all.
        assertEquals(300 + 1000 + 60 + 1, home.miningCounter);

        // the same plan with a countdown that ended before this launch: nothing is added
        Support.save(1000, 5, 2, now - 60_000, now - 120_000, now - 30_000);
        assertEquals(1000, Support.home().miningCounter);

        // a countdown that ended before this launch shows the balance at the tick's scale
        Support.save(150_000_000, 1, 0, -1, now - 120_000, now - 60_000);
        home = Support.home();
        assertFalse(home.isMining);
        // 150,000,000 units over 100,000,000 gives 1.50000000; no tick adds to it because mining
        // has stopped.
        assertEquals("1.50000000", home.coin.getText().toString());
    }

    @Test
    public void aBannerKeyPutsTheNetworksBannerIntoItsPlace() {
        // A non-empty key and frequency 1 are set while adsEnabled stays false from reset.
        SplashScreenActivity.bannerAdKey = "home-banner";
        SplashScreenActivity.bannerFrequency = 1;
        for (String provider : new String[] {"admob", "fb"}) {
            SplashScreenActivity.adProvider = provider;
            HomeActivity home = Support.home();
            // Runs the tasks already due on the main looper before the layout is checked.
            Support.idle(0);
            RelativeLayout place = home.findViewById(R.id.rel_banr);
            assertEquals(1, place.getChildCount());
            TextView banner = (TextView) place.getChildAt(0);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertTrue(banner.getText().toString().startsWith("Ad"));
        }
    }

    @Test
    public void startMiningWithAdMobShowsTheInterstitialBetweenTheLoadingView() {
        SplashScreenActivity.adsEnabled = true;
        SplashScreenActivity.adProvider = "admob";
        SplashScreenActivity.interstitialAdKey = "home-interstitial";
        SplashScreenActivity.interstitialFrequency = 1;
        HomeActivity home = Support.home();
        // Lets the AdMob load complete so admobInterstitialAd is set before the click.
        Support.idle(0);
        assertNotNull(SplashScreenActivity.admobInterstitialAd);
        // An array so that the anonymous callback can set the flag.
        boolean[] shown = {false};
        SplashScreenActivity.admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0] = true;
            }
        });

        home.startm.performClick();
        // Kept in a local because hideLoading sets AdHelper.loading back to null.
        Dialog loading = AdHelper.loading;
        assertTrue(loading.isShowing());
        assertTrue(home.isMining);
        Support.idle(1000);
        assertTrue(shown[0]);
        assertFalse(loading.isShowing());
    }

    @Test
    public void anInterstitialThatNeverLoadsNoLongerHoldsTheClicks() {
        SplashScreenActivity.adsEnabled = true;
        SplashScreenActivity.adProvider = "fb";
        SplashScreenActivity.clickAdFrequency = 1;
        // An empty key and no context: loadAd is called, but isAdLoaded stays false.
        SplashScreenActivity.fbInterstitialAd = new InterstitialAd(null, "");
        SplashScreenActivity.fbInterstitialAd.loadAd();
        HomeActivity home = Support.home();
        home.startm.performClick();
        Support.idle(1000);
        // After one second no loading view is left waiting for that ad.
        assertNull(AdHelper.loading);
        assertTrue(home.isMining);

        // With clickAdFrequency 1 this click also meets the unloaded ad, yet PlanActivity must
        // still be started.
        home.upgr.performClick();
        Support.idle(1000);
        assertEquals(PlanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
