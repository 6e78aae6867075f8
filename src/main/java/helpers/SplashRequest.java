/*
 * Builds a Volley GET with no body for the settings_url resource. A parsed JSON object goes to
 * SplashResponseListener, and any failure, including a reply that is not a JSON object, goes to
 * SplashErrorListener. The request runs once it is added to a request queue.
 */
package helpers;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evrenex.btcetheriummining.R;
import com.evrenex.btcetheriummining.SplashScreenActivity;

// The GET of the app's settings, a JSON object, from the settings URL (a string resource).
public class SplashRequest extends JsonObjectRequest {

    public SplashRequest(SplashScreenActivity activity, SplashResponseListener listener, SplashErrorListener errorListener) {
        super(Request.Method.GET, activity.getString(R.string.settings_url), null, listener, errorListener);
    }
}
