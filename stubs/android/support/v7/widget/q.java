// Replacement for the Android support library's image view that DragZoomImageView extends (not
// served by any registry reached here): a plain android.widget.ImageView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class q extends ImageView {

    public q(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
