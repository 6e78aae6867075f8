/*
 * reset puts the static fields that the activities share back to their start values before each
 * test, because they outlive activities within one JVM. The other methods serve settings on the
 * settings URL's port, write and read the saved mining state the way HomeActivity does, and drive
 * Robolectric's paused main looper. idle advances its clock, and runUntilStarted alternates real
 * sleeps with looper time so that background network work can finish.
 */
package com.evrenex.btcetheriummining;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import billing.BillingClient;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import settings.SettingsServer;
import utils.AdHelper;
import utils.MiningConfig;
import utils.MiningState;
import utils.PrefsManager;

// Shared steps of the tests and the start: the app's static state as at a new start, the
// settings server stand-in, and the host's part of running the main looper.
final class Support {

    /**
     * Setting PrefsManager.instance to null drops the cached preferences holder, and BillingClient
     * goes back to unpaid.
     */
    static void reset() {
        SplashScreenActivity.bannerAdKey = "";
        SplashScreenActivity.interstitialAdKey = "";
        SplashScreenActivity.adUnitId = "";
        SplashScreenActivity.adProvider = "";
        SplashScreenActivity.redirectUrl = "";
        SplashScreenActivity.openInBrowserFlag = 0;
        SplashScreenActivity.adsEnabled = false;
        SplashScreenActivity.adLoaded = false;
        SplashScreenActivity.navigationDone = false;
        SplashScreenActivity.admobInterstitialAd = null;
        SplashScreenActivity.fbInterstitialAd = null;
        SplashScreenActivity.bannerFrequency = 0;
        SplashScreenActivity.interstitialFrequency = 0;
        MiningConfig.miningSpeed = 1;
        MiningConfig.miningLevel = 0;
        MiningConfig.planExpireTime = -1;
        MiningConfig.pendingDeduction = 0;
        PrefsManager.instance = null;
        AdHelper.loading = null;
        BillingClient.setPaidForTest(false);
    }

    // The settings file of stubs/, as JSON to change before serving it.
    static JSONObject settingsFile() throws Exception {
        // The path is read relative to the working directory, so the tests must run from the
        // module folder.
        return new JSONObject(Files.readString(Paths.get("stubs/settings.json")));
    }

    // Serves settings with the stand-in on the port of the app's settings URL.
    static HttpServer serve(JSONObject settings) throws Exception {
        // A new temporary directory per call keeps servers from sharing a file.
        Path file = Files.createTempDirectory("settings").resolve("settings.json");
        Files.writeString(file, settings.toString());
        // The port comes from the settings URL resource so that the app's request reaches this
        // server; a URL with no port gives -1.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.settings_url)).getPort();
        return SettingsServer.start(file, port);
    }

    // Saves a mining state as HomeActivity's tick does, for HomeActivity's restore.
    static void save(long counter, long speed, int plan, long planExpireTime, long savedTime, long endTime) {
        MiningState state = new MiningState();
        state.counter = counter;
        state.miningSpeed = speed;
        state.planType = plan;
        state.planExpireTime = planExpireTime;
        state.savedTime = savedTime;
        state.endTime = endTime;
        state.marker = "";
        // The PrefsManager constructor needs App.instance, which the application start has set;
        // commit writes synchronously, so a HomeActivity built next reads this state.
        PrefsManager.instance = new PrefsManager();
        PrefsManager.instance.editor.putString("mining_data", new Gson().toJson(state)).commit();
    }

    static MiningState saved() {
        // Reads what the last save committed and needs PrefsManager.instance to be set.
        return new Gson().fromJson(PrefsManager.instance.prefs.getString("mining_data", ""), MiningState.class);
    }

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void idle(long millis) {
        // Advances the paused looper's clock and runs every task that falls due, so idle(1000)
        // lets a one-second timer fire once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Runs the main looper, as a device would, until the activity starts another one.
    static Intent runUntilStarted(Activity activity) throws InterruptedException {
        // Up to 300 rounds of 20 ms real sleep and 100 ms of looper time: about 6 s of real time
        // and 30 s of looper time before it gives up.
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The real sleep lets Volley's worker threads and the HTTP server answer; their
            // results are posted to the main looper and run on the next idle.
            Thread.sleep(20);
            idle(100);
        }
        throw new AssertionError("no activity was started");
    }
}
