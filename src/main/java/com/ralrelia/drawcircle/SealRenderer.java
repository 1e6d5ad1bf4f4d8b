/*
 * Draws a red seal into a bitmap the caller supplies: a ring at the edge, a filled five-point
 * star, top text with one arc per character, and bottom text along a circle. Callers set texts,
 * spreads, margins and typeface, then call render. render runs drawRing first because it computes
 * center and radius, which the later steps read. Both canvases wrap the same bitmap, so each call
 * draws over what is already there.
 */
package com.ralrelia.drawcircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

public class SealRenderer {
    private int strokeWidth = 10;
    /**
     * Sets both the angle between top characters (half of this value) and the sweep of each
     * character's arc; setTopOffset sets it to offset + 30.
     */
    float topSpread = 30f;
    float bottomSpread = 35f;
    public int topMode;
    public int bottomMode;
    private String topText;
    private String bottomText;
    public int topMargin;
    public int bottomMargin;
    public int topOffset;
    public int bottomOffset;
    private Paint paint;
    private Bitmap bitmap;
    private Canvas canvas;
    private Canvas textCanvas;
    private Typeface typeface;
    private int center;
    private int radius;
    public Context context;

    public SealRenderer(Bitmap bitmap, Context context) {
        this.bitmap = bitmap;
        canvas = new Canvas(bitmap);
        textCanvas = new Canvas(bitmap);
        this.context = context;
        paint = new Paint();
    }

    private void drawTopText(Context context) {
        Paint textPaint = new Paint();
        textPaint.setColor(Color.RED);

        textPaint.setTypeface(typeface);
        // The text size follows the radius using integer division: a bitmap 1000 px wide gives
        // radius 495 and size 495 / 5 + 5 = 104.
        textPaint.setTextSize(radius / 5 + 5);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Mode 0 replaces the stored text with the string resource. Any other mode needs
        // setTopText to have been called first, because length() is called on this text below.
        if (topMode == 0) {
            topText = context.getString(R.string.dl_showtext);
        }

        // 创建一个圆弧Path
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);

        // With spread 30 and four characters this is 30 * 4 / 4 + 95 - 30 / 8 = 121.25. Character
        // i then starts its arc at -(121.25 - 15 * i), which gives -121.25, -106.25, -91.25 and
        // -76.25, and each arc sweeps 36 degrees.
        float startAngle = topSpread * topText.length() / 4 + 95 - topSpread / 8;
        // 文字跟随圆形路径排列
        for (int i = 0; i < topText.length(); i++) {
            Path path = new Path();
            path.addArc(rectF, -(startAngle - (topSpread * i) / 2), (float) (topSpread * 1.2));
            Log.d("CreateSeal", String.valueOf(-(startAngle - (topSpread * i) / 2)));

            // Each character is drawn on its own arc, centered; the offset along the path is
            // -(radius / 3) + 50, which is -115 for radius 495.
            canvas.drawTextOnPath(String.valueOf(topText.charAt(i)), path, -(radius / 3)+50f, topMargin+60, textPaint);

        }
    }


    private void drawSeal() {
        drawRing();
        drawStar();
        drawTopText(context);
        drawBottomText(context);

    }

    private void drawBottomText(Context context) {


        Paint textPaint = new Paint();
        textPaint.setColor(Color.RED);

        textPaint.setTypeface(typeface);
        textPaint.setTextSize(bottomSpread);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (bottomMode == 0) {
            bottomText = context.getString(R.string.dl_showtext);
        }

        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        // A fixed pixel radius that does not depend on the bitmap size or the ring radius.
        int circleRadius=200;

        float startAngle = -180 + bottomSpread * bottomText.length() / 4 - bottomSpread / 8;
        Path path = new Path();
        path.addCircle(center, center, circleRadius,Path.Direction.CCW);
        textPaint.setStyle(Paint.Style.FILL);
        // 文字跟随圆形路径排列
        textCanvas.drawTextOnPath(String.valueOf(bottomText), path, 320f,bottomMargin,textPaint);
    }

    private void drawRing() {
        center = (canvas.getWidth() / 2);
        // Only the width is used, so both axes share one center. Half the stroke is subtracted so
        // the outer edge of the stroke meets the bitmap edge: width 1000 gives center 500 and
        // radius 495, so the stroke spans 490 to 500.
        radius = center - strokeWidth / 2;

        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);
    }


    private void drawStar() {
        // radius / 2 is integer division, so radius 495 gives 247 * 1.1 = 271.7.
        float outerRadius = (float) ((radius / 2) * 1.1);

        // 计算五角星的外部顶点坐标
        int cx = center;
        int cy = center;

        float angle72 = (float) Math.toRadians(72);
        float angle36 = (float) Math.toRadians(36);

        double outerRadiusSin72 = outerRadius * Math.sin(angle72);
        double outerRadiusCos72 = outerRadius * Math.cos(angle72);
        double outerRadiusSin36 = outerRadius * Math.sin(angle36);
        double outerRadiusCos36 = outerRadius * Math.cos(angle36);

        float x1 = (float) (cx - outerRadiusSin72);
        float y1 = (float) (cy - outerRadiusCos72);

        float x2 = (float) (cx + outerRadiusSin72);
        float y2 = (float) (cy - outerRadiusCos72);

        float x3 = (float) (cx - outerRadiusSin36);
        float y3 = (float) (cy + outerRadiusCos36);

        float x4 = (float) (cx + outerRadiusSin36);
        float y4 = (float) (cy + outerRadiusCos36);

        // 绘制五角星
        Path starPath = new Path();
        // Starting at the top vertex and visiting every second vertex (lower right, upper left,
        // upper right, lower left) traces the pentagram. The default winding fill rule also fills
        // the inner pentagon.
        starPath.moveTo(cx, cy - outerRadius);
        starPath.lineTo(x4, y4);
        starPath.lineTo(x1, y1);
        starPath.lineTo(x2, y2);
        starPath.lineTo(x3, y3);
        starPath.close();

        Paint starPaint = new Paint();
        starPaint.setColor(Color.RED);
        canvas.drawPath(starPath, starPaint);
    }

    public Bitmap render() {
        drawSeal();
        return bitmap;
    }

    public void setTopOffset(int offset) {
        this.topOffset = offset;
        this.topSpread = this.topOffset + 30;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTopText(String topText, int mode) {
        this.topText = topText;

        // Text of 16 or more characters is cut to its first 15 characters, so 15 is the longest
        // length kept.
        if (topText.length() >= 16) {
            this.topText = topText.substring(0, 15);
        }
        this.topMode = mode;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setBottomText(String bottomText, int mode) {
        this.bottomText = bottomText;

        if (bottomText.length() >= 16) {
            this.bottomText = bottomText.substring(0, 15);
        }
        this.bottomMode = mode;
    }

    public void setBottomOffset(int offset) {
        this.bottomOffset = offset;
        this.bottomSpread = this.bottomOffset + 35;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }


}
