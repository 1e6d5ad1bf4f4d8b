// Stand-in for the maker's ad library (not served by any registry): the base of the app's
// screens. Once a screen's content is set, it puts a plain placeholder where the banner ad goes;
// no ad network is called.
package com.lafonapps.common.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseActivity extends Activity {

    /**
     * The screen's container for the banner ad; null when the screen shows none.
     */
    protected ViewGroup getBannerViewContainer() {
        return null;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewGroup container = getBannerViewContainer();
        if (container != null) {
            TextView placeholder = new TextView(this);
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.LTGRAY);
            container.addView(placeholder, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
