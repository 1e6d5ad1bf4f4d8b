/*
 * Lets the user pan the shown image with one finger and pinch-zoom it with two, by rewriting the
 * view's image matrix on every touch. The view listens to its own touches. Each gesture applies
 * its offset or scale to savedMatrix, which is captured when the gesture begins, to give
 * currentMatrix, and the view then draws with currentMatrix under the MATRIX scale type.
 */
package com.ralrelia.drawcircle;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

public class DragZoomImageView extends ImageView implements
        OnTouchListener {

    /**
     * The value is 0 when idle, 1 for a drag and 2 for a pinch. Lifting any finger resets it to 0,
     * so later moves do nothing until a new first touch.
     */
    private int mode = 0;
    private PointF startPoint = new PointF();
    private Matrix currentMatrix = new Matrix();
    private float oldDistance;
    private PointF midPoint;
    private Matrix savedMatrix = new Matrix();


    public DragZoomImageView(Context context) {
        this(context, null);
        this.setOnTouchListener(this);
    }

    public DragZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.setOnTouchListener(this);
    }

    public DragZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(this);
    }

    //获取两指之间的距离
    private float spacing(MotionEvent event) {

        // Needs two pointers down; fingers at (0,0) and (30,40) give sqrt(900 + 1600) = 50.
        float x = (event.getX(1) - event.getX(0));
        float y = (event.getY(1) - event.getY(0));

        return (float) Math.sqrt(x * x + y * y);
    }

    //计算两指之间的中点
    private PointF computeMidPoint(MotionEvent event) {
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midX, midY);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking strips the pointer index, so a second finger's down and up match the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                //保存matrix
                savedMatrix.set(getImageMatrix());
                // Starts from the shown matrix, so a touch without a move leaves the image in place.
                currentMatrix.set(savedMatrix);
                //保存起始点
                startPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(event);
                // Fingers 10 px or less apart are ignored and the drag goes on, so a near-zero
                // start distance never becomes the divisor for the scale and a pinch always has
                // its midpoint.
                if (oldDistance > 10f) {
                    mode = 2;
                    midPoint = computeMidPoint(event);
                    // Captured again here so the zoom builds on any drag already applied.
                    savedMatrix.set(getImageMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {    //平移

                    float offsetX = event.getX() - startPoint.x;
                    float offsetY = event.getY() - startPoint.y;
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(offsetX, offsetY);
                } else if (mode == 2) {//放大或缩小
                    float newDistance = spacing(event);
                    if (newDistance > 10f) {
                        // The scale is relative to the start distance: 50 px growing to 100 px
                        // gives 2, which doubles the pre-pinch matrix about midPoint.
                        float scale = newDistance / oldDistance;
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
        }
        // Applied after every event, up events included; without the MATRIX scale type the view
        // would not draw with this matrix.
        this.setImageMatrix(currentMatrix);
        this.setScaleType(ScaleType.MATRIX);
        return true;
    }
}
