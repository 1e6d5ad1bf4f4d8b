/*
 * Robolectric tests with native graphics that drive the round-seal editor, MainActivity, through
 * its widgets. Most checks compare the preview bitmap, pixel for pixel via sameAs, with a seal
 * that seal() draws directly through SealRenderer. Such a check passes only when the editor gives
 * the renderer the same texts and the same four slider values. Other tests cover the font popup,
 * the screens each button opens, the ad banner, pan and pinch on the preview, and hiding the
 * keyboard in both editors.
 */
package com.ralrelia.drawcircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lafonapps.common.ads.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundSealTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own MainActivity,
     * already taken through create, start and resume.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Bitmap preview() {
        return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    /**
     * Draws the expected seal on a fresh 500 by 500 bitmap, the preview size the launch test
     * asserts. The numbers follow slider order: top size, top distance, bottom size, bottom
     * distance. Each text setter gets 0 for empty text and 1 otherwise, the pairing the editor
     * must use for the bitmaps to match.
     */
    private static Bitmap seal(String top, String bottom, int textSize1, int distance1, int textSize2, int distance2) {
        SealRenderer renderer = new SealRenderer(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888),
                RuntimeEnvironment.getApplication());
        renderer.setTopText(top, top.isEmpty() ? 0 : 1);
        renderer.setBottomText(bottom, bottom.isEmpty() ? 0 : 1);
        renderer.setTopOffset(textSize1);
        renderer.setTopMargin(distance1);
        renderer.setBottomOffset(textSize2);
        renderer.setBottomMargin(distance2);
        return renderer.render();
    }

    /**
     * No looper idling follows this in the tests, so the preview must already be redrawn when
     * setText returns.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void appStartsWithTheLauncherShowingTheDefaultSeal() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyAppliacation);
        assertEquals("YOUR_ADMOB_AD_UNIT_ID_1", AdConfig.admobAppId);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // A fresh editor is red at the top edge (250, 3) and at the centre, and matches a seal
        // with both texts empty and all sliders at 0.
        Bitmap preview = preview();
        assertEquals(500, preview.getWidth());
        assertEquals(Color.RED, preview.getPixel(250, 3));
        assertEquals(Color.RED, preview.getPixel(250, 250));
        assertTrue(preview.sameAs(seal("", "", 0, 0, 0, 0)));
    }

    @Test
    public void typedTextRedrawsWithPlaceholderWhenEmptyAndCutTo15() {
        // All four sliders start at 5, so each expected seal below uses 5s, and a text change must
        // not reset them.
        for (SeekBar slider : sliders()) {
            slider.setProgress(5);
        }
        // Sixteen letters are typed and fifteen drawn: everything after the fifteenth character is
        // dropped.
        type(R.id.account, "ABCDEFGHIJKLMNOP");
        assertTrue(preview().sameAs(seal("ABCDEFGHIJKLMNO", "", 5, 5, 5, 5)));
        type(R.id.down_text, "XY");
        assertTrue(preview().sameAs(seal("ABCDEFGHIJKLMNO", "XY", 5, 5, 5, 5)));
        type(R.id.account, "");
        type(R.id.down_text, "");
        assertTrue(preview().sameAs(seal("", "", 5, 5, 5, 5)));
    }

    /**
     * Same order as seal()'s numeric parameters.
     */
    private SeekBar[] sliders() {
        return new SeekBar[]{activity.findViewById(R.id.text_size1), activity.findViewById(R.id.circle_distance1),
                activity.findViewById(R.id.text_size2), activity.findViewById(R.id.circle_distance2)};
    }

    @Test
    public void eachSliderRedrawsWithAllFourValues() {
        SeekBar[] sliders = sliders();
        int[] values = {1, 2, 3, 4};
        for (int i = 0; i < 4; i++) {
            sliders[i].setProgress(values[i]);
        }
        type(R.id.account, "TOP");
        for (int i = 0; i < 4; i++) {
            // Raises slider i by 10·(i+1): 1→11, 2→22, 3→33, 4→44. After slider 0 moves, the
            // expected seal is (11, 2, 3, 4); after slider 1 it is (11, 22, 3, 4), so each redraw
            // must use all four current values.
            values[i] += 10 * (i + 1);
            sliders[i].setProgress(values[i]);
            assertTrue("slider " + i, preview().sameAs(seal("TOP", "", values[0], values[1], values[2], values[3])));
        }
    }

    @Test
    public void fontMenuOffersThreeFontsAndAPickRedraws() {
        Bitmap before = preview();
        activity.findViewById(R.id.fontStyle_btn).performClick();
        // ShadowPopupMenu only tracks android.widget.PopupMenu, the class the support PopupMenu
        // here hands its work to.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals(3, menu.size());
        assertEquals(activity.getString(R.string.dl_caoshu3), menu.getItem(2).getTitle().toString());
        // Runs the item-click listener as a tap on the third font would; the preview must then
        // differ from the earlier bitmap and from the default seal.
        menu.performIdentifierAction(menu.getItem(2).getItemId(), 0);
        assertFalse(preview().sameAs(before));
        assertFalse(preview().sameAs(seal("", "", 0, 0, 0, 0)));
    }

    @Test
    public void nextSendsThePreviewAsPngToTheSaveScreen() {
        activity.findViewById(R.id.button_forward).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveDrawImageView.class.getName(), sent.getComponent().getClassName());
        byte[] png = sent.getByteArrayExtra("bitmap");
        // The decoded PNG is as wide as the preview ImageView, which need not be 500 px, and is
        // red at its centre.
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(activity.imageView.getWidth(), image.getWidth());
        assertEquals(Color.RED, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }

    @Test
    public void segmentAndSettingsOpenTheirScreens() {
        ViewGroup segment = activity.findViewById(R.id.segmentView);
        // Child 0 is the round editor itself, so tapping it starts nothing; child 1 opens the
        // square editor.
        segment.getChildAt(0).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        segment.getChildAt(1).performClick();
        assertEquals(SquareStampView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.button_seeting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Settings.class, settings).setup().get();
        // The title is found as the first child of the back button's parent; a layout change that
        // moves it breaks this lookup.
        assertEquals(activity.getString(R.string.app_name), ((TextView) ((ViewGroup) screen.findViewById(R.id.button_backward).getParent()).getChildAt(0)).getText().toString());
        screen.findViewById(R.id.button_backward).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerContainerHoldsTheAdPlaceholder() {
        ViewGroup banner = activity.findViewById(R.id.banner_view);
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    private static MotionEvent touch(int action, float... xy) {
        // One pointer per x, y pair, with ids 0, 1 and so on; an odd trailing value is dropped by
        // the division. Both times are 0, precision is 1, and all other obtain arguments are 0.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void previewPansWithOneFingerAndZoomsWithTwo() {
        ImageView view = activity.imageView;
        // A tap, and a second finger landing next to the first, leave the fitted seal in place.
        Matrix fitted = new Matrix(view.getImageMatrix());
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        shadowOf(Looper.getMainLooper()).idle();
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The pointer index 1 is shifted into the action's index bits: a second finger lands at
        // (15, 10), 5 px from the first.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 15, 10));
        // The fingers end 190 px apart, yet the matrix must still equal the fitted one, so a pinch
        // that starts 5 px apart does not zoom.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 200, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(fitted, view.getImageMatrix());

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        float[] pan = new float[9];
        view.getImageMatrix().getValues(pan);
        // The drag from (10, 10) to (40, 30) moves by (30, 20), and the test expects exactly that
        // as the matrix's absolute translation.
        assertEquals(30f, pan[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, pan[Matrix.MTRANS_Y], 0.01f);

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        // The fingers start 100 px apart; when the second moves to 200 they are 150 px apart, and
        // 150 / 100 = 1.5 times the post-pan scale.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 150, 50));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50, 200, 50));
        float[] zoom = new float[9];
        view.getImageMatrix().getValues(zoom);
        assertEquals(1.5f * pan[Matrix.MSCALE_X], zoom[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void tappingTheBackgroundHidesTheKeyboardOnBothEditors() {
        Activity square = Robolectric.buildActivity(SquareStampView.class).setup().get();
        for (Activity editor : new Activity[]{activity, square}) {
            InputMethodManager keyboard = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
            View root = editor.findViewById(R.id.traceroute_rootview);
            // Robolectric's input method shadow records showSoftInput as visible, so only the
            // click on the root can hide it again.
            keyboard.showSoftInput(root, 0);
            assertTrue(shadowOf(keyboard).isSoftInputVisible());
            root.performClick();
            assertFalse(shadowOf(keyboard).isSoftInputVisible());
        }
    }
}
