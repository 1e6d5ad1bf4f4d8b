/*
 * Builds a seal preview. Every change to the top text, the bottom text, the four slider values or
 * the chosen font makes a new 500×500 bitmap, gives a fresh SealRenderer all current settings, and
 * shows its output in imageView. Slider values live in static fields, so each handler can pass the
 * other three unchanged; the typeface is an instance field set from a popup menu. The forward
 * button renders once more, captures the view as PNG bytes and hands them to SaveDrawImageView.
 * Another button opens Settings, tapping the root view hides the keyboard, and
 * getBannerViewContainer supplies the base activity's banner container.
 */
package com.ralrelia.drawcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lafonapps.common.base.BaseActivity;

import java.io.ByteArrayOutputStream;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows each newly rendered seal; every handler replaces its bitmap.
     */
    ImageView imageView;
    private EditText accountEdit;
    private EditText downTextEdit;
    //定义字体
    private Typeface typeface = null;
    /**
     * These values are static, so they outlive this activity instance and are shared with any
     * other instance. accountValue and downValue are set by the two text watchers.
     */
    public static String accountValue;
    public static String downValue;
    /**
     * Slider positions: textSize1 and circleDistance1 feed the top offset and margin, and
     * textSize2 and circleDistance2 feed the bottom ones. Each stays 0 until its bar is moved,
     * because onCreate never reads the bars' positions.
     */
    public static int textSize1;
    public static int textSize2;
    public static int circleDistance1;
    public static int circleDistance2;


    /**
     * Opens the font menu anchored to the given view; a click loads the matching typeface from
     * assets and renders again with it.
     */
    private void showFontMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.main,
                popupMenu.getMenu());
        popupMenu
                .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each click builds a fresh bitmap and renderer, so nothing drawn by
                        // earlier renders carries over.
                        Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                        SealRenderer sealRenderer = new SealRenderer(bitmap, MainActivity.this);
                        // Titles are compared with string resources, so a title that matches none
                        // of the three leaves typeface as it was; the render below still runs.
                        if (item.getTitle().equals(MainActivity.this.getString(R.string.dl_xingkai3))) {
                            typeface = Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/华文行楷.TTF");
                        }
                        if (item.getTitle().equals(MainActivity.this.getString(R.string.dl_xiaozhuan3))) {
                            typeface = Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/方正小篆体.ttf");
                        }
                        if (item.getTitle().equals(MainActivity.this.getString(R.string.dl_caoshu3))) {
                            typeface = Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/\u674e\u6d24\u8ff7\u5bab\u8349\u4e66.ttf");
                        }
                        // Comparing the length's text with "0" is a plain empty test. The second
                        // argument is 0 for an empty field and 1 otherwise, and the same pattern
                        // recurs in every handler below.
                        if (String.valueOf(downTextEdit.getText().length()).equals("0")) {
                            sealRenderer.setBottomText(downTextEdit.getText().toString(), 0);
                        }
                        if (!String.valueOf(downTextEdit.getText().length()).equals("0")) {
                            sealRenderer.setBottomText(downTextEdit.getText().toString(), 1);
                        }
                        if (String.valueOf(accountEdit.getText().length()).equals("0")) {
                            sealRenderer.setTopText(accountEdit.getText().toString(), 0);
                        }
                        if (!String.valueOf(accountEdit.getText().length()).equals("0")) {
                            sealRenderer.setTopText(accountEdit.getText().toString(), 1);
                        }
                        // Margins and offsets come from the static slider fields, so a font change
                        // keeps the current slider settings.
                        sealRenderer.setBottomMargin(circleDistance2);
                        sealRenderer.setBottomOffset(textSize2);
                        sealRenderer.setTopMargin(circleDistance1);
                        sealRenderer.setTopOffset(textSize1);
                        sealRenderer.setTypeface(typeface);
                        // Replaces the shown bitmap at once, so the chosen font is visible without
                        // touching any other control.
                        imageView.setImageBitmap(sealRenderer.render());
                        return false;
                    }
                });

        // The dismiss listener does nothing, so closing the menu without a choice keeps the shown
        // seal.
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {

            }

        });
        popupMenu.show();
    }


    @Override
    public void onClick(View v) {
        // Only the root view id is handled; that view is wired to this listener at the end of
        // onCreate.
        switch (v.getId()) {
            case R.id.traceroute_rootview:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the clicked view's window token, so the keyboard of this window is hidden
                // whichever field had focus.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        imageView = this.findViewById(R.id.imageView1);
        // This first render calls none of the setters, so it shows the renderer's output with no
        // text, margins, offsets or font applied.
        Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        SealRenderer sealRenderer = new SealRenderer(bitmap, this);
        imageView.setImageBitmap(sealRenderer.render());
        /*多行文字输入框*/
        accountEdit = findViewById(R.id.account);
        //这个方法会在输入框发生变化的时候调用
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("输入前确认执行该方法", "开始输入");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sets accountValue to the extra that the launching intent holds under a key equal
                // to the current text, cast to String.
                accountValue = (String) getIntent().getSerializableExtra(accountEdit.getText().toString());
                // Rebuilds the seal from scratch with the new top text. The bottom text is read
                // from downTextEdit, which is only assigned further down in onCreate, so this
                // relies on text events arriving after onCreate returns.
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                SealRenderer sealRenderer = new SealRenderer(bitmap, MainActivity.this);
                if (String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 0);
                }
                if (!String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 1);
                }
                if (String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 0);
                }
                if (!String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 1);
                }
                // All four slider values are applied again from the static fields because each
                // render starts with a new renderer.
                sealRenderer.setTopMargin(circleDistance1);
                sealRenderer.setTopOffset(textSize1);
                sealRenderer.setBottomMargin(circleDistance2);
                sealRenderer.setBottomOffset(textSize2);
                sealRenderer.setTypeface(typeface);
                imageView.setImageBitmap(sealRenderer.render());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("输入结束执行该方法", "输入结束");
            }
        });
       /*字号大小*/
        SeekBar topSizeBar = findViewById(R.id.text_size1);
        // For the top text size, progress is stored in textSize1 first and then passed as the top
        // offset for an immediate render. fromUser is ignored, so changes made in code also
        // redraw.
        topSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize1 = progress;
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                SealRenderer sealRenderer = new SealRenderer(bitmap, MainActivity.this);
                if (String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 0);
                }
                if (!String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 1);
                }
                if (String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 0);
                }
                if (!String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 1);
                }
                sealRenderer.setTopMargin(circleDistance1);
                // progress equals the textSize1 just stored, so this call matches what later
                // renders will pass.
                sealRenderer.setTopOffset(progress);
                sealRenderer.setBottomMargin(circleDistance2);
                sealRenderer.setBottomOffset(textSize2);
                sealRenderer.setTypeface(typeface);
                imageView.setImageBitmap(sealRenderer.render());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        SeekBar topDistanceBar = findViewById(R.id.circle_distance1);
        // For the top distance, progress becomes circleDistance1 and the top margin, and the other
        // three values come from the static fields.
        topDistanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                circleDistance1 = progress;
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                SealRenderer sealRenderer = new SealRenderer(bitmap, MainActivity.this);
                if (String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 0);
                }
                if (!String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 1);
                }
                if (String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 0);
                }
                if (!String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 1);
                }
                sealRenderer.setTopOffset(textSize1);
                sealRenderer.setTopMargin(progress);
                sealRenderer.setBottomMargin(circleDistance2);
                sealRenderer.setBottomOffset(textSize2);
                sealRenderer.setTypeface(typeface);
                imageView.setImageBitmap(sealRenderer.render());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*多行文字输入框*/
        downTextEdit = findViewById(R.id.down_text);
        //这个方法会在输入框发生变化的时候调用
        downTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Like the top watcher, stores in downValue the intent extra keyed by the current
                // bottom text.
                downValue = (String) getIntent().getSerializableExtra(downTextEdit.getText().toString());
                // Renders again with the new bottom text and the current top text, sliders and
                // font.
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                SealRenderer sealRenderer = new SealRenderer(bitmap, MainActivity.this);
                if (String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 0);
                }
                if (!String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 1);
                }
                if (String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 0);
                }
                if (!String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 1);
                }
                sealRenderer.setBottomMargin(circleDistance2);
                sealRenderer.setBottomOffset(textSize2);
                sealRenderer.setTopMargin(circleDistance1);
                sealRenderer.setTopOffset(textSize1);
                sealRenderer.setTypeface(typeface);
                imageView.setImageBitmap(sealRenderer.render());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
       /*字号大小*/
        SeekBar bottomSizeBar = findViewById(R.id.text_size2);
        // For the bottom text size, progress goes to textSize2 and the bottom offset.
        bottomSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize2 = progress;
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                SealRenderer sealRenderer = new SealRenderer(bitmap, MainActivity.this);
                if (String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 0);
                }
                if (!String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 1);
                }
                if (String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 0);
                }
                if (!String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 1);
                }
                sealRenderer.setTopMargin(circleDistance1);
                sealRenderer.setBottomOffset(progress);
                sealRenderer.setBottomMargin(circleDistance2);
                sealRenderer.setTopOffset(textSize1);
                sealRenderer.setTypeface(typeface);
                imageView.setImageBitmap(sealRenderer.render());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        SeekBar bottomDistanceBar = findViewById(R.id.circle_distance2);
        // For the bottom distance, progress goes to circleDistance2 and the bottom margin.
        bottomDistanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                circleDistance2 = progress;
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                SealRenderer sealRenderer = new SealRenderer(bitmap, MainActivity.this);
                if (String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 0);
                }
                if (!String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 1);
                }
                if (String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 0);
                }
                if (!String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 1);
                }
                sealRenderer.setTopOffset(textSize1);
                sealRenderer.setBottomMargin(progress);
                sealRenderer.setTopMargin(circleDistance1);
                sealRenderer.setBottomOffset(textSize2);
                sealRenderer.setTypeface(typeface);
                imageView.setImageBitmap(sealRenderer.render());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Opens Settings on top of this activity; no data is passed to it.
        Button settingButton = findViewById(R.id.button_seeting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到设置界面
                Intent intent = new Intent(MainActivity.this, Settings.class);
                startActivity(intent);

            }
        });

        // Declared final so the anonymous listener can pass the button as the menu's anchor.
        final Button fontStyleButton = findViewById(R.id.fontStyle_btn);
        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontMenu(fontStyleButton);
            }

        });
        Button forwardButton = findViewById(R.id.button_forward);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                SealRenderer sealRenderer = new SealRenderer(bitmap, MainActivity.this);
                // Rebuilds the seal from all current inputs, so the passed image matches the
                // latest settings even if no handler has run since the last change.
                sealRenderer.setBottomMargin(circleDistance2);
                sealRenderer.setBottomOffset(textSize2);
                sealRenderer.setTopMargin(circleDistance1);
                sealRenderer.setTopOffset(textSize1);
                sealRenderer.setTypeface(typeface);
                if (String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 0);
                }
                if (!String.valueOf(downTextEdit.getText().length()).equals("0")) {
                    sealRenderer.setBottomText(downTextEdit.getText().toString(), 1);
                }
                if (String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 0);
                }
                if (!String.valueOf(accountEdit.getText().length()).equals("0")) {
                    sealRenderer.setTopText(accountEdit.getText().toString(), 1);
                }
                imageView.setImageBitmap(sealRenderer.render());
                // Captures what the view draws, including its scaling of the bitmap, rather than
                // the renderer's 500×500 output. The cache must be enabled for getDrawingCache to
                // build it.
                imageView.setDrawingCacheEnabled(true);
                Bitmap shownBitmap = imageView.getDrawingCache();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect. The bytes travel
                // in the intent under the key "bitmap", which SaveDrawImageView must read with the
                // same key.
                shownBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                byte[] bitmapByte = os.toByteArray();
                Intent intent = new Intent(MainActivity.this, SaveDrawImageView.class);
                intent.putExtra("bitmap", bitmapByte);
                startActivity(intent);
            }

        });


        // Routes taps on the root view to onClick above, which hides the keyboard.
        findViewById(R.id.traceroute_rootview).setOnClickListener(this);

    }

    //定义广告视图对象
    private LinearLayout bannerView;

    /**
     * Looks the banner layout up on the first call and caches it in bannerView for later calls.
     */
    @Override
    protected ViewGroup getBannerViewContainer() {
        // The if governs only the assignment. The braces that follow belong to no statement, so
        // the return runs on every call and yields the cached view.
        if (bannerView == null)
            bannerView = findViewById(R.id.banner_view); //广告代码块
        {
            return bannerView;
        }
    }
}
