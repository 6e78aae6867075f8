/*
 * Opens the private preferences file "mining" through App.instance, so App.onCreate must have run
 * first. The constructor leaves instance for callers to assign, and its single editor writes only
 * on commit or apply.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrenex.btcetheriummining.App;

// The app's shared preferences, created once through the shared instance.
public class PrefsManager {

    public static PrefsManager instance;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public PrefsManager() {
        prefs = App.instance.getSharedPreferences("mining", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
