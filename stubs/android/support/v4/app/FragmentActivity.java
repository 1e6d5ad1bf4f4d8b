// Replacement for the Android support library's FragmentActivity (not served by any registry
// reached here), only so that javac can resolve Glide 3's Glide.with overloads; nothing else uses
// it.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
