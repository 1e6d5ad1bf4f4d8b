/*
 * Robolectric tests for SquareStampView, the square-stamp editor. Typed text is split and sized
 * into a preview TextView. A grid of eight presets, with the square or round shape button, sets
 * its font, colour and background. The save button sends the preview as PNG bytes.
 */
package com.ralrelia.drawcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareStampTest {

    private final SquareStampView activity = Robolectric.buildActivity(SquareStampView.class).setup().get();
    private final TextView preview = activity.findViewById(R.id.textview_change);

    private void assertBackground(int drawable) {
        // Two loads of one drawable resource are separate objects sharing one ConstantState, so
        // comparing states identifies the background's resource.
        assertSame(activity.getDrawable(drawable).getConstantState(), preview.getBackground().getConstantState());
    }

    @Test
    public void typedTextIsSizedAndSplitByItsLength() {
        EditText input = activity.findViewById(R.id.input_edit);
        // One character shows at size 110 and two at 70. Three or four split after the second
        // character, at 60. Empty text shows SE over AL, also at 60.
        String[][] cases = {{"A", "A", "110"}, {"AB", "AB", "70"}, {"ABC", "AB\nC", "60"},
                {"ABCD", "AB\nCD", "60"}, {"", "SE\nAL", "60"}};
        for (String[] c : cases) {
            input.setText(c[0]);
            assertEquals(c[1], preview.getText().toString());
            assertEquals(Float.parseFloat(c[2]), preview.getTextSize(), 0.01f);
        }
    }

    @Test
    public void presetTapHighlightsItAndStylesThePreview() {
        GridView grid = activity.findViewById(R.id.square_rv);
        assertEquals(8, grid.getCount());
        assertEquals(4, grid.getNumColumns());
        grid.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.selectedIndex);
        // Preset 5 is highlighted in rgb(176, 196, 222) and the others stay white. 5 % 4 = 1 picks
        // the second font, 5 > 3 gives white text, and the default square shape gives tv_squarebg.
        assertEquals(Color.rgb(176, 196, 222), ((ColorDrawable) grid.getChildAt(5).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor());
        // assertSame relies on Typeface.createFromAsset returning its cached instance for an asset
        // path it has already loaded.
        assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/李洤迷宫草书.ttf"), preview.getTypeface());
        assertEquals(Color.WHITE, preview.getCurrentTextColor());
        assertBackground(R.drawable.tv_squarebg);

        activity.findViewById(R.id.round_btn).performClick();
        // Switching shape keeps the preset, swaps only the background and gives round_btn the
        // foucs drawable.
        assertBackground(R.drawable.tv_roundbg);
        assertSame(activity.getDrawable(R.drawable.foucs).getConstantState(),
                activity.findViewById(R.id.round_btn).getBackground().getConstantState());
    }

    @Test
    public void presetsPickFontColourAndBackgroundByIndexAndShape() {
        GridView grid = activity.findViewById(R.id.square_rv);
        String[] fonts = {"方正小篆体.ttf", "李洤迷宫草书.ttf", "华文行楷.TTF", "MFQingShu_Noncommercial-Regular.otf"};
        int[][] backgrounds = {{R.drawable.textview_square_border, R.drawable.textview_round_border},
                {R.drawable.tv_squarebg, R.drawable.tv_roundbg}};
        // Example: round shape with i = 6 gives fonts[2], white text and tv_roundbg; i = 2 gives
        // the same font, red text and textview_round_border.
        for (int shape = 0; shape < 2; shape++) {
            activity.findViewById(shape == 0 ? R.id.square_btn : R.id.round_btn).performClick();
            for (int i = 0; i < 8; i++) {
                grid.getChildAt(i).performClick();
                assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/" + fonts[i % 4]), preview.getTypeface());
                assertEquals(i > 3 ? Color.WHITE : Color.RED, preview.getCurrentTextColor());
                assertBackground(backgrounds[i > 3 ? 1 : 0][shape]);
            }
        }
    }

    @Test
    public void saveSendsThePreviewAsPngToTheSaveScreen() {
        activity.findViewById(R.id.squaresave_btn).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveDrawImageView.class.getName(), sent.getComponent().getClassName());
        byte[] png = sent.getByteArrayExtra("bitmap");
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(preview.getWidth(), image.getWidth());
        // The sent image is as wide as the preview TextView and red 2 px in from its left edge, at
        // mid-height.
        assertEquals(Color.RED, image.getPixel(2, image.getHeight() / 2));
    }

    @Test
    public void segmentAndSettingsOpenTheirScreens() {
        ViewGroup segment = activity.findViewById(R.id.segmentV);
        segment.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_seeting).performClick();
        assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_view)).getChildCount());
    }
}
