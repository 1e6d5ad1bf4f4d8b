/*
 * Robolectric tests for SaveDrawImageView, the screen that receives a seal as PNG bytes, places it
 * over a camera or gallery photo, saves the result and offers to share it. Each test opens the
 * screen with the very intent the round editor sends. Photos are solid-colour bitmaps, so the
 * centre pixel of the drawn photo view shows which one arrived. The test answers permission
 * dialogs, the camera and the gallery through Robolectric's recorded intents and receiveResult.
 * MediaProvider takes the place of the media store.
 */
package com.ralrelia.drawcircle;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveScreenTest {

    /**
     * Field order matters: photoView's initializer reads activity, so activity must be declared
     * first.
     */
    private final SaveDrawImageView activity = open();
    private final ImageView photoView = activity.findViewById(R.id.frame_backimage);

    /** The save screen as the round editor opens it. */
    private static SaveDrawImageView open() {
        // A full MainActivity is built only to capture the intent its forward button starts. That
        // intent gives the save screen the same "bitmap" extra a user would send.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor.findViewById(R.id.button_forward).performClick();
        return Robolectric.buildActivity(SaveDrawImageView.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /** Stands in for the device's media provider, which keeps files by their path. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query finds no row but keeps the requested columns.
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 42);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static Bitmap photo(int colour) {
        // Solid fill, so any crop or scaling by the photo view still leaves this colour at the
        // centre.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        return photo;
    }

    private void awaitPhoto(int colour) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart (about 5 s). Each pass lets real time pass, runs what
        // reached the main looper, draws the photo view and stops once the centre matches. Since
        // centre starts at 0, asking for colour 0 would skip the loop and pass at once.
        int centre = 0;
        for (int i = 0; i < 200 && centre != colour; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap shown = Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(), Bitmap.Config.ARGB_8888);
            photoView.draw(new Canvas(shown));
            centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        }
        assertEquals(colour, centre);
    }

    private void clickChoosePhoto() {
        ((ViewGroup) activity.findViewById(R.id.camera).getParent()).getChildAt(2).performClick();
    }

    @Test
    public void showsTheStampAndBackCloses() {
        Bitmap stamp = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.backimage_view)).getDrawable()).getBitmap();
        // The shown stamp equals the screen's bitmap field pixel for pixel and is red at its
        // centre, like the editor's preview.
        assertTrue(stamp.sameAs(activity.bitmap));
        assertEquals(Color.RED, stamp.getPixel(stamp.getWidth() / 2, stamp.getHeight() / 2));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_view)).getChildCount());
        activity.findViewById(R.id.button_backward).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraWritesThroughTheFileProviderAndEachPhotoShows() throws Exception {
        // With CAMERA granted up front, the click opens the camera directly, with no permission
        // dialog to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (int colour : new int[]{Color.BLUE, Color.GREEN}) {
            activity.findViewById(R.id.camera).performClick();
            Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content://com.ralrelia.drawcircle.fileprovider", output.getScheme() + "://" + output.getAuthority());
            // The test acts as the camera: it writes through the content resolver to the
            // file-provider URI, then returns RESULT_OK with no data. The screen must therefore
            // read the photo from that file; a second colour checks that the new shot replaces the
            // old.
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                photo(colour).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
            awaitPhoto(colour);
        }
        // A camera that writes no file hands back a thumbnail.
        activity.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo(Color.YELLOW)));
        awaitPhoto(Color.YELLOW);
    }

    /** Answers the system's permission dialog, which the screen opened with the given request code. */
    private void answerPermissionDialog(int requestCode, int result) {
        // Robolectric records a permission request as a started activity for result, with
        // ACTION_REQUEST_PERMISSIONS and the screen's request code.
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.intent.getAction());
        assertEquals(requestCode, dialog.requestCode);
        // Returns the last request's names with one result, which the activity receives as the
        // dialog's answer; the single entry suits one-permission requests.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void refusedPermissionsAndAFailedPickShowToasts() {
        activity.findViewById(R.id.camera).performClick();
        // Request code 6 is the camera's and 7 is choosing a photo; a denial of either shows the
        // same toast.
        answerPermissionDialog(6, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

        // Clearing the toast record means the next assertion needs a new toast, not the one left
        // by the camera denial.
        ShadowToast.reset();
        clickChoosePhoto();
        answerPermissionDialog(7, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

        clickChoosePhoto();
        answerPermissionDialog(7, PackageManager.PERMISSION_GRANTED);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A pick reporting RESULT_OK with no data must end in the dl_profail toast.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.dl_profail), ShadowToast.getTextOfLatestToast());
    }

    private File saved() {
        // The save toast is dl_saveat followed by the file path; anything else fails, with the
        // toast text as the message.
        String toast = ShadowToast.getTextOfLatestToast();
        String prefix = activity.getString(R.string.dl_saveat);
        assertTrue(toast, toast.startsWith(prefix));
        return new File(toast.substring(prefix.length()));
    }

    @Test
    public void saveWritesTheStampRegistersItAndShares() {
        // Registers MediaProvider under the authority "media", so the screen's media store calls
        // reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity.findViewById(R.id.button_savePhoto).performClick();
        Bitmap written = BitmapFactory.decodeFile(saved().getPath());
        // With no photo chosen, the written file is the stamp alone.
        assertTrue(written.sameAs(activity.bitmap));

        // The first broadcast must ask the media scanner to scan the saved file. The chooser must
        // wrap an ACTION_SEND carrying MediaProvider.insert's URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved()), scan.getData());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://media/external/images/media/42", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        // External storage points at a regular file, not a folder, so writing under it fails; the
        // screen must show dl_savefail and start no share.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("not-a-folder", null).toPath());
        activity.findViewById(R.id.button_savePhoto).performClick();
        assertEquals(activity.getString(R.string.dl_savefail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickedPhotoShowsAndIsSavedWithTheStamp() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // With write permission granted, the choose-photo click goes straight to ACTION_PICK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickChoosePhoto();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        awaitPhoto(Color.BLUE);

        activity.findViewById(R.id.button_savePhoto).performClick();
        Bitmap written = BitmapFactory.decodeFile(saved().getPath());
        View frame = activity.findViewById(R.id.back_layout);
        // The saved image is as wide as back_layout: blue at (2, 2) from the photo and red at the
        // centre from the stamp on top.
        assertEquals(frame.getWidth(), written.getWidth());
        assertEquals(Color.BLUE, written.getPixel(2, 2));
        assertEquals(Color.RED, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
