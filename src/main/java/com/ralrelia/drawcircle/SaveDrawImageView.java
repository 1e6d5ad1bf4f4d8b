/*
 * Shows a stamp image passed in as PNG bytes. The user can place a camera photo or a gallery image
 * behind it, save the composed picture as a PNG and then offer it to a share chooser. onCreate
 * decodes the "bitmap" extra into bitmap. The camera and gallery flows each check a permission and
 * then call startActivityForResult, and onActivityResult loads the returned image into
 * frameImageView and sets editedBitmap. saveImage uses editedBitmap to choose what to write, and
 * the file it records is then read by shareImage through getMediaUri.
 */
package com.ralrelia.drawcircle;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveDrawImageView extends com.lafonapps.common.base.BaseActivity {
    private LinearLayout bannerView;
    public ImageView backImageView;
    public Bitmap bitmap;
    /**
     * Stays null until onActivityResult loads an image behind the stamp. Once it is set, saveImage
     * captures the whole back_layout instead of writing the stamp bitmap alone.
     */
    public Bitmap editedBitmap;
    /**
     * Serves both as the camera request code and as the type argument that createPhotoUri accepts.
     */
    public final int cameraCode = 1;
    public final int pickCode = 1;

    public ImageView frameImageView ;
    /**
     * Holds the PNG most recently written by saveImage. shareImage reads it, so sharing only has a
     * file to send after a save.
     */
    private  File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_drawimage);

        Log.d("SaveDrawImageView", "onCreate: ");
        Button buttonBackward = findViewById(R.id.button_backward);
        buttonBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backImageView = findViewById(R.id.backimage_view);

        Intent intent = getIntent();
        if(intent !=null){
            // The extra carries PNG bytes that the stamp screen compressed from its preview;
            // decoding them gives bitmap, which saveImage needs to be non-null.
            byte[] bytes = intent.getByteArrayExtra("bitmap");
            bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
            backImageView.setImageBitmap(bitmap);
        }
        final Button takePhoto = findViewById(R.id.camera);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SaveDrawImageView", "onCamera： ");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    if (ContextCompat.checkSelfPermission(SaveDrawImageView.this,
                            Manifest.permission.
                                    CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 6 only logs or toasts in onRequestPermissionsResult, so
                        // after granting, the user has to tap the camera button again.
                        ActivityCompat.requestPermissions(SaveDrawImageView.this, new String[]{Manifest.permission.CAMERA},6);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Every capture overwrites this same image.png in the external cache
                        // directory.
                        File outputImage = getCacheImageFile(SaveDrawImageView.this);
                        cameraImageUri = FileProvider.getUriForFile(SaveDrawImageView.this,
                                "com.ralrelia.drawcircle.fileprovider",outputImage);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(intent,cameraCode);
                    }
                }
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                    if (ContextCompat.checkSelfPermission(SaveDrawImageView.this,
                            Manifest.permission.
                                    CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SaveDrawImageView.this, new String[]{Manifest.permission.CAMERA},6);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The URI is kept in the static cameraImageUri so that onActivityResult
                        // can load the photo from it.
                        cameraImageUri = createPhotoUri(cameraCode);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(intent, cameraCode);

                    }
                }
            }
        });

        Button buttonSavePhoto = findViewById(R.id.button_savePhoto);
        buttonSavePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveImage sets file, which shareImage needs, so shareImage runs after it and only
                // when the file was written.
                if (saveImage()) {
                    shareImage();
                }
            }
        });

    }
    /**
     * Turns the saved file into a media store content URI and sends it through a system chooser
     * titled with the activity title.
     */
    private void shareImage(){
        Uri uri = getMediaUri(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT,"Share");
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, getTitle()));
    }
    public Uri getMediaUri(File imageFile){
        Uri uri = null;
        String mediaPath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA+"=? ",
                new String[]{mediaPath},
                null);
        if(cursor!=null && cursor.moveToFirst()){
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri,""+id);
        }else if(imageFile.exists()){
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA,mediaPath);
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
        }
        // The cursor is closed after either branch has finished reading from it.
        if(cursor!=null){
            cursor.close();
        }
        return uri;
    }
    /**
     * The name is fixed, so each call returns the same path inside the external cache directory.
     */
    public File getCacheImageFile(Activity activity){
        return new File(activity.getExternalCacheDir(), "image.png");

    }


    public Uri createPhotoUri(int type) {
        Uri photoUri = null;
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES),
                "相册名字");
        if (!file.exists() && !file.mkdirs()) {
            return null;
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (type == cameraCode) {
                photoUri = Uri.fromFile(new File(file.getPath() + File.separator + "IMG_" + timeStamp + ".png"));
            }
        }
        return photoUri;
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looks the banner container up once and reuses it on later calls.
        if (bannerView == null) {
            bannerView = findViewById(R.id.banner_view);
        }

        return bannerView;
    }

    /**
     * Static, so the URI set before launching the camera outlives this activity instance within
     * the process.
     */
    private   static  Uri  cameraImageUri;
    /**
     * Opens the gallery picker, first asking for write storage permission when it has not been
     * granted.
     */
    public void choosePhone(View view) {
        // Request code 7 resumes pickImage once permission is granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // 如果没有权限
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 7);
        }else {

            pickImage();

        }
    }

    /**
     * Writes a PNG named by the current millisecond time, for example 1700000000000.png, to the
     * external storage root, and records it in file for shareImage. Returns false, after a toast,
     * when nothing was written.
     */
    public boolean saveImage() {

        // Saves straight to the external storage root; mkdir runs only if that directory is
        // missing.
        String path = Environment.getExternalStorageDirectory() + "/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
         // The name is the current time in milliseconds. Any existing file with the same name is
         // deleted before a new one is created.
         file = new File(dir, System.currentTimeMillis()+".png");
        if (file.exists())
            file.delete();
        try {
            // A createNewFile failure is only logged. The FileOutputStream below creates the file
            // itself or throws, which ends in the failure toast.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this,getString(R.string.dl_savefail),Toast.LENGTH_SHORT).show();
            return false;
        }

        // With no stamp bitmap nothing is written, so the stream is closed and the empty file
        // removed.
        if(bitmap==null){
            Toast.makeText(this,getString(R.string.dl_photodismiss),Toast.LENGTH_SHORT).show();
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file.delete();
            return false;
        }else {
            // A null editedBitmap means no photo was loaded, so only the stamp bitmap is written
            // at full PNG quality.
            if(editedBitmap==null){
                bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
            }else {
                FrameLayout frameLayout = findViewById(R.id.back_layout);
                // Alpha 0 gives a transparent background in the captured PNG; the end of this
                // method restores white afterwards.
                frameLayout.setBackgroundColor(Color.argb(0,11,11,11));
                // The drawing cache renders back_layout together with its child views into a
                // single bitmap.
                frameLayout.setDrawingCacheEnabled(true);
                // This local variable shadows the field, so the stamp held in the field stays
                // unchanged.
                Bitmap bitmap= frameLayout.getDrawingCache();
                bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
            }

            try {
                outputStream.flush();
                outputStream.close();
                Toast.makeText(this,getString(R.string.dl_saveat)+file.getAbsolutePath(),Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Asks the media scanner to index the new file. getMediaUri inserts a row itself if
            // the file is not yet indexed when sharing starts.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            scanIntent.setData(uri);
            sendBroadcast(scanIntent);
            FrameLayout frameLayout = findViewById(R.id.back_layout);
            frameLayout.setBackgroundColor(Color.WHITE);
        }
        return true;
    }


            /**
             * Code 6 answers the camera request and code 7 the storage request from choosePhone.
             * Only code 7 continues its flow once permission is granted.
             */
            @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 6) {
            // grantResults is empty when the request is cancelled, which counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("aaf", "onRequestPermissionsResult: ");
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 7){

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }else {
                Toast.makeText(this,"Permission Denied",Toast.LENGTH_SHORT).show();
            }
        }
        // The base class is still handed every result after the codes here are handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each branch that succeeds loads the new image into frame_backimage and sets editedBitmap to
     * the stamp bitmap, which makes saveImage capture the whole layout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case cameraCode:
                if (resultCode == RESULT_OK) {
                    frameImageView = findViewById(R.id.frame_backimage);
                    // This thumbnail path and the URI path below are checked independently of each
                    // other.
                    if(data!=null&&data.hasExtra("data")){
                        Log.i("URI","data is not null");
                        // The camera hands back only a thumbnail bitmap, with no URI to load.
                        Bitmap thumbnail = data.getParcelableExtra("data");
                        frameImageView.setImageBitmap(thumbnail);
                        editedBitmap = bitmap;
                    }

                    // An intent whose string form matches that of an empty intent is treated like
                    // no data, and the photo is then read from cameraImageUri.
                    if(data==null||String.valueOf(data).equals("Intent {  }")) {
                        Log.i("URI","Data is null");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Every capture reuses the same file and URI, so the loader's caches
                            // would show the first photo again.
                            Glide.with(this)
                                    .load(cameraImageUri)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(frameImageView);
                            editedBitmap = bitmap;
                        }
                        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                            // Below API 24 each capture gets a new timestamped file, so caching
                            // that URI cannot show an older photo.
                            Glide.with(this)
                                    .load(cameraImageUri)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(frameImageView);
                            editedBitmap = bitmap;
                            Log.d("SaveDrawImageView", "111111111111111111111 ");
                        }

                }

                }
                break;
            // Request code 3 comes from pickImage, and the chosen image's URI arrives in
            // data.getData().
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri selectedImage = data.getData();
                        frameImageView = findViewById(R.id.frame_backimage);
                        Glide.with(this)
                                .load(selectedImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(frameImageView);
                        editedBitmap = bitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("tag", e.getMessage());
                        Toast.makeText(this,getString(R.string.dl_profail),Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Log.i("liang", "失败");
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * The result comes back in onActivityResult under request code 3.
     */
    void  pickImage(){
        Intent intentToPickPic = new Intent(Intent.ACTION_PICK);
        intentToPickPic.setType("image/*");
        startActivityForResult(intentToPickPic, 3);

    }


}
