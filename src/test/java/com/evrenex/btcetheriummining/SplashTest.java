/*
 * Tests of the splash screen against the local settings server. Each test starts
 * SplashScreenActivity, runs the looper until it starts another activity, and checks that intent
 * and the static settings. The settings come from stubs/settings.json with single keys changed to
 * reach the ad, browser, redirect and failure branches. The server field holds the running server
 * so that tearDown frees its port even when a test fails.
 */
package com.evrenex.btcetheriummining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The current test's server, or null when none was started.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        Support.reset();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Serves the settings, launches the splash and returns the first activity it starts.
     */
    private Intent startSplash(JSONObject settings) throws Exception {
        server = Support.serve(settings);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return Support.runUntilStarted(splash);
    }

    private static void assertHome(Intent intent) {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theSettingsAreReadAndTheAppGoesHome() throws Exception {
        JSONObject file = Support.settingsFile();
        assertHome(startSplash(file));
        assertEquals(file.getString("bannerAdKey"), SplashScreenActivity.bannerAdKey);
        assertEquals(file.getString("interstitialAdKey"), SplashScreenActivity.interstitialAdKey);
        assertEquals(file.getString("adProvider"), SplashScreenActivity.adProvider);
        assertEquals(file.getBoolean("adsEnabled"), SplashScreenActivity.adsEnabled);
        assertEquals(file.getInt("clickAdFrequency"), SplashScreenActivity.clickAdFrequency);
        assertEquals(file.getString("coinName"), SplashScreenActivity.coinName);
        assertEquals(file.getString("currencyCode"), SplashScreenActivity.currencyCode);
        // the splash ad was loaded, shown over the splash, and loaded again once dismissed
        assertTrue(SplashScreenActivity.adLoaded);
        assertNotNull(SplashScreenActivity.admobInterstitialAd);
    }

    @Test
    public void theDismissedSplashAdOpensTheBrowserUrlInChrome() throws Exception {
        // With openInBrowserFlag 1, the first activity started is Chrome's view of browserUrl, and
        // running on then starts home.
        JSONObject settings = Support.settingsFile().put("openInBrowserFlag", 1);
        server = Support.serve(settings);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent browser = Support.runUntilStarted(splash);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("com.android.chrome", browser.getPackage());
        assertEquals(settings.getString("browserUrl"), browser.getDataString());
        // Each call takes the next recorded start, so the second one is home.
        assertHome(Support.runUntilStarted(splash));
    }

    @Test
    public void aRedirectShowsTheSplashAdAndStartsHome() throws Exception {
        // A redirectUrl is set alongside the browser flag.
        JSONObject settings = Support.settingsFile().put("redirectUrl", "http://127.0.0.1:8765/redirect")
                .put("openInBrowserFlag", 1);
        server = Support.serve(settings);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // home is started and the splash ad shown at once; its dismissal opens the browser tab
        // (the started activities come newest first)
        assertEquals(Intent.ACTION_VIEW, Support.runUntilStarted(splash).getAction());
        assertHome(Support.runUntilStarted(splash));
    }

    @Test
    public void anEmptySplashAdUnitOfEitherNetworkStillGoesHome() throws Exception {
        // With an empty adUnitId no splash ad is loaded, yet home is still started.
        assertHome(startSplash(Support.settingsFile().put("adUnitId", "")));
        assertFalse(SplashScreenActivity.adLoaded);
        assertNull(SplashScreenActivity.admobInterstitialAd);

        // startSplash replaces the server field, so the first server is stopped here to free the
        // port for the second.
        server.stop(0);
        // Audience Network's interstitial never loads: the splash stops waiting for it
        assertHome(startSplash(Support.settingsFile().put("adProvider", "fb").put("interstitialAdKey", "")));
        assertFalse(SplashScreenActivity.fbInterstitialAd.isAdLoaded());
    }

    @Test
    public void withoutAConnectionTheAlertRetriesAndWithoutTheServerHomeHasNoAds() throws Exception {
        // The controller is built before setup so that connectivity can be changed before onCreate
        // runs.
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class);
        ConnectivityManager connectivity =
                (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network's info is kept so it can be restored for Retry.
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // Both networks report none, so the splash finds no connection and shows the alert.
        SplashScreenActivity splash = controller.setup().get();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please Check Your Internet Connection", shadowOf(alert).getMessage().toString());

        // Retry with the connection back: the settings server is not running
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Retry is the neutral button; pressing it dismisses the alert and tries again with the
        // mobile network back.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Support.idle(0);
        assertFalse(alert.isShowing());
        // No server is listening, so the request fails, SplashErrorListener schedules the move,
        // and home starts with the settings as reset left them.
        assertHome(Support.runUntilStarted(splash));
        assertFalse(SplashScreenActivity.adLoaded);
        assertEquals("", SplashScreenActivity.bannerAdKey);
    }
}
