/*
 * Shows a two-part round/square toggle made of two TextViews of equal width, whose text color
 * comes from a color-state list. Tapping the part that is not selected selects it, deselects the
 * other, reports index 0 or 1 to the listener, then starts MainActivity or SquareStampView without
 * animation. Tapping the part already selected does nothing. Both constructors build while
 * touchFlag is still 0, so the round part starts selected, and setTouchFlag only stores the flag.
 */
package com.ralrelia.drawcircle;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class segmentView extends LinearLayout {

    private TextView squareButton;
    private Context context;
    private TextView roundButton;
    private int touchFlag;
    private OnSegmentViewClickListener listener;

    public segmentView(Context context) {
        super(context);
        this.context = context;
        buildViews(touchFlag);
    }

    public segmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        buildViews(touchFlag);
    }

    public void buildViews(int touchFlag) {
        roundButton = new TextView(getContext());
        squareButton = new TextView(getContext());
        // A width of zero with weight 1 splits the row evenly between the two parts.
        roundButton.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        squareButton.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        roundButton.setText(R.string.dl_round);
        squareButton.setText(R.string.dl_fangxing);
        final XmlResourceParser colorXml = getResources().getXml(R.drawable.seg_text_color_selector);
        ColorStateList csl;
        // If the selector fails to parse, the exception is dropped and both texts keep their
        // default color; the parser is closed in either case.
        try {
            csl = ColorStateList.createFromXml(getResources(), colorXml);
            roundButton.setTextColor(csl);
            squareButton.setTextColor(csl);
        } catch (Exception ignored) {
        }
        colorXml.close();


        roundButton.setGravity(Gravity.CENTER);
        squareButton.setGravity(Gravity.CENTER);
        roundButton.setPadding(3, 6, 3, 6);
        squareButton.setPadding(3, 6, 3, 6);
        // This call needs both TextViews, so it must stay after they are created.
        this.setSegmentTextSize(20);
        roundButton.setBackgroundResource(R.drawable.seg_left);
        squareButton.setBackgroundResource(R.drawable.seg_right);
        // Only 2 selects the square part; any other value, including the default 0, selects the
        // round part.
        if (touchFlag != 2) {
            roundButton.setSelected(true);
        }
        if (touchFlag == 2) {
            squareButton.setSelected(true);
        }
        // Each call creates new TextViews, so the old ones are removed first instead of being
        // placed beside them.
        this.removeAllViews();

        addView(roundButton);
        addView(squareButton);

        invalidate();

        roundButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!roundButton.isSelected()) {
                    roundButton.setSelected(true);
                    squareButton.setSelected(false);
                    // The listener field is read when the part is tapped, so a listener set after
                    // construction is still used; it is called before the activity starts.
                    if (listener != null) {
                        listener.onSegmentSelected(roundButton, 0);
                    }
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                }
            }
        });

        squareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!squareButton.isSelected()) {
                    squareButton.setSelected(true);
                    roundButton.setSelected(false);
                    if (listener != null) {
                        listener.onSegmentSelected(squareButton, 1);
                    }
                    Intent intent = new Intent(getContext(), SquareStampView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                }
            }
        });
    }

    public interface OnSegmentViewClickListener {
        void onSegmentSelected(View selectedButton, int selectedIndex);
    }

    public void setOnSegmentViewClickListener(OnSegmentViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sizes are in density-independent pixels. The constructors call buildViews first, so both
     * TextViews exist when callers use this method.
     */
    public void setSegmentTextSize(int size) {

        roundButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        squareButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTouchFlag(int flag) {
        touchFlag = flag;
        Log.d("segmentView", String.valueOf(touchFlag));
    }

}
