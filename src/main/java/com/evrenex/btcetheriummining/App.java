/*
 * Keeps the running Application in a static field and holds one AdHelper, created when the class
 * loads.
 */
package com.evrenex.btcetheriummining;

import android.app.Application;

import utils.AdHelper;

// The application: its context for the preferences, and the splash screen's ad controller.
public class App extends Application {

    public static App instance;
    public static AdHelper adController = new AdHelper();

    @Override
    public void onCreate() {
        super.onCreate();
        // PrefsManager's constructor reads instance, so it can only be built after this line has
        // run.
        instance = this;
    }
}
