/*
 * Edits a square-layout stamp: the user types a short text, picks one of eight font and colour
 * presets from a four-column grid, and chooses a round or square frame, all shown live in
 * previewText. onItemClick records selectedIndex and leaves one selection flag set in the adapter.
 * applyFontAndStyle then maps selectedIndex and shapeMode to a typeface, text colour and
 * background. The save button renders previewText through its drawing cache into PNG bytes and
 * starts SaveDrawImageView with them under the "bitmap" extra.
 */
package com.ralrelia.drawcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SquareStampView extends com.lafonapps.common.base.BaseActivity implements View.OnClickListener {
    /**
     * Its positions 0 to 7, in the order initStampList adds them, are the selectedIndex values
     * that applyFontAndStyle interprets.
     */
    private List<FruitInfo> stampList = new ArrayList<>();

    /**
     * Starts at 0, which matches the typeface set on previewText in onCreate.
     */
    public  int selectedIndex;
    /**
     * 1 means round and 0 means square; it starts at 0.
     */
    public int shapeMode;
    public int segmentMode;
    EditText inputEdit;
    TextView previewText;
    Button  squareButton,roundButton,settingsButton;

    /**
     * With a loop bound of 1 the input is appended once, so the result equals the argument.
     */
    private String duplicateText(String duplicate){
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0;i<1;i++){
            stringBuilder.append(duplicate);
        }
        return stringBuilder.toString();
    }

    /**
     * Fills positions 0 to 3 from the first string set and 4 to 7 from the second.
     * applyFontAndStyle treats the two rows as the same four fonts, red on a border for the first
     * row and white on a fill for the second.
     */
    private void initStampList(){
            stampList.add(new FruitInfo(duplicateText(getString(R.string.dl_xiaozhuan1)), R.drawable.draw4));
            stampList.add(new FruitInfo(duplicateText(getString(R.string.dl_caoshu1)), R.drawable.draw3));
            stampList.add(new FruitInfo(duplicateText(getString(R.string.dl_xingkai1)), R.drawable.draw2));
            stampList.add(new FruitInfo(duplicateText(getString(R.string.dl_shuti1)), R.drawable.draw1));

            stampList.add(new FruitInfo(duplicateText(getString(R.string.dl_xiaozhuan2)), R.drawable.draw6));
            stampList.add(new FruitInfo(duplicateText(getString(R.string.dl_caoshu2)), R.drawable.draw8));
            stampList.add(new FruitInfo(duplicateText(getString(R.string.dl_xingkai2)), R.drawable.draw5));
            stampList.add(new FruitInfo(duplicateText(getString(R.string.dl_shuti2)), R.drawable.draw7));


    }


    @Override
    public void onClick(View v) {
        // Tapping the root view hides the soft keyboard, using that view's window token.
        switch (v.getId()){
            case R.id.traceroute_rootview:
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(),0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘弹出时不挤压界面
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.square_stamp);

        final segmentView segView = findViewById(R.id.segmentV);
        // Flag 2 selects the square segment in segView.
        segmentMode = 2;
        segView.buildViews(segmentMode);

        initStampList();
        RecyclerView recyclerView = findViewById(R.id.square_rv);
        // A span of 4 lays the eight entries out in two rows of four.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(layoutManager);
        final FruitAdapter adapter = new FruitAdapter(stampList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FruitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                LinearLayout linearLayout = findViewById(R.id.item_select);
                linearLayout.setBackgroundColor(Color.WHITE);
                adapter.selectionStates[position]=1;
                // The bound of 8 matches the size of stampList. The loop leaves exactly one flag
                // at 1; for example, position 5 gives 0,0,0,0,0,1,0,0.
                for(int i =0;i<8;i++) {
                    if(i == position){
                        adapter.selectionStates[position]=1;
                    }
                    if (i != position) {
                        adapter.selectionStates[i] = 0;
                    }
                }
                adapter.notifyDataSetChanged();
                // Restyles the preview right away so that it reflects the new selection.
                applyFontAndStyle();
            }
        });

        Button forwardButton = findViewById(R.id.button_forward);
        forwardButton.setVisibility(View.INVISIBLE);
        settingsButton = findViewById(R.id.button_seeting);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SquareStampView.this,Settings.class);
                startActivity(intent);
            }
        });

        roundButton = findViewById(R.id.round_btn);
        roundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shapeMode = 1;
                squareButton.setBackgroundResource(R.drawable.off);
                roundButton.setBackgroundResource(R.drawable.foucs);
                // Indexes 0 to 3 get the border drawable and 4 to 7 the filled one, the same split
                // applyFontAndStyle uses. The text colour is not changed here.
                if(selectedIndex <= 3 ){
                    previewText.setBackgroundResource(R.drawable.textview_round_border);
                }
                if(selectedIndex > 3){
                    previewText.setBackgroundResource(R.drawable.tv_roundbg);
                }
            }
        });
        squareButton = findViewById(R.id.square_btn);
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shapeMode = 0;
                squareButton.setBackgroundResource(R.drawable.foucs);
                roundButton.setBackgroundResource(R.drawable.off);
                if(selectedIndex <= 3 ){
                    previewText.setBackgroundResource(R.drawable.textview_square_border);
                }
                if(selectedIndex > 3){
                    previewText.setBackgroundResource(R.drawable.tv_squarebg);
                }
            }
        });

        Button squaresave = findViewById(R.id.squaresave_btn);
        squaresave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reapplies the style first so that the capture matches the current selectedIndex
                // and shapeMode.
                applyFontAndStyle();

                previewText.setDrawingCacheEnabled(true);
                Bitmap bitmap = previewText.getDrawingCache();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);

                byte[] bitmapByte = baos.toByteArray();

                Intent intent = new Intent(SquareStampView.this,SaveDrawImageView.class);
                intent.putExtra("bitmap",bitmapByte);
                startActivity(intent);

                // Destroying the cache makes the next save render the current text instead of an
                // older capture.
                previewText.destroyDrawingCache();

            }
        });


        inputEdit = findViewById(R.id.input_edit);
        previewText = findViewById(R.id.textview_change);
        // Sets the typeface that applyFontAndStyle assigns to index 0, the starting selection.
        previewText.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/方正小篆体.ttf"));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The font size shrinks as the text grows: one character gets 110, two get 70, and
                // three or four get 60, split after the second character onto two lines, so ABCD
                // shows as AB above CD. Empty input shows the placeholder string split the same
                // way. With more than four characters the preview keeps its previous state.
                if(inputEdit.length()==0){
                    previewText.setTextSize(60);
                    String tv = getString(R.string.dl_showtext);

                    StringBuffer stringBuffer = new StringBuffer();
                    String str1 = tv.substring(0,2);
                    String str2 = tv.substring(2,tv.length());
                    StringBuffer res = stringBuffer.append(str1).append("\n").append(str2);
                    previewText.setText(res);

                }
                if(inputEdit.length()==1){
                    previewText.setTextSize(110);
                    previewText.setText(inputEdit.getText().toString().trim());
                }
                if(inputEdit.length()==2){
                    previewText.setTextSize(70);
                    previewText.setText(inputEdit.getText().toString().trim());


                }
                if(inputEdit.length()>2&&inputEdit.length()<=4){
                    previewText.setTextSize(60);

                    String tv = inputEdit.getText().toString();

                    StringBuffer stringBuffer = new StringBuffer();
                    String str1 = tv.substring(0,2);
                    String str2 = tv.substring(2,tv.length());
                    StringBuffer res = stringBuffer.append(str1).append("\n").append(str2);
                    previewText.setText(res);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        View view = findViewById(R.id.traceroute_rootview);
        view.setOnClickListener(this);
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looks the banner container up again on every call.
        return findViewById(R.id.banner_view);
    }

    /**
     * Index mod 4 picks the font; index > 3 gives white text on a filled shape, otherwise red
     * text on a bordered shape, with shapeMode 1 round and 0 square.
     */
    public void applyFontAndStyle() {

        if (selectedIndex==0||selectedIndex==4){
            previewText.setTypeface(Typeface.createFromAsset(getAssets(),
                    "fonts/方正小篆体.ttf"));
        }

        if (selectedIndex==1||selectedIndex==5){
            previewText.setTypeface(Typeface.createFromAsset(getAssets(),
                    "fonts/李洤迷宫草书.ttf"));
        }
        if (selectedIndex==2||selectedIndex==6){
            previewText.setTypeface(Typeface.createFromAsset(getAssets(),
                    "fonts/华文行楷.TTF"));

        }
        if (selectedIndex==3||selectedIndex==7){
            previewText.setTypeface(Typeface.createFromAsset(getAssets(),
                    "fonts/MFQingShu_Noncommercial-Regular.otf"));

        }
        // With shapeMode at 0 or 1, the only values the buttons set, exactly one of the four
        // branches below applies.
        if(selectedIndex>3&&shapeMode==1){
            previewText.setTextColor(Color.WHITE);
            previewText.setBackgroundResource(R.drawable.tv_roundbg);

        }


        if(selectedIndex>3&&shapeMode==0){
            previewText.setTextColor(Color.WHITE);
            previewText.setBackgroundResource(R.drawable.tv_squarebg);
        }
        if(selectedIndex<=3&&shapeMode==1){
            previewText.setTextColor(Color.RED);
            previewText.setBackgroundResource(R.drawable.textview_round_border);
        }
        if(selectedIndex<=3 && shapeMode==0){
            previewText.setTextColor(Color.RED);
            previewText.setBackgroundResource(R.drawable.textview_square_border);
        }

    }
}
