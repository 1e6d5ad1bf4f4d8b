// Replacement for the Android support library's ActivityCompat (not served by any registry
// reached here): hands the permission request on to the Activity.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Always the API 23 call; the support library answers directly below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
