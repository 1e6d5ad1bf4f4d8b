package com.ralrelia.drawcircle;

import android.os.Bundle;
import android.view.View;

import com.lafonapps.common.base.BaseActivity;

/**
 * Settings screen, opened from both editors: shows the app's name and a back button.
 */
public class Settings extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // Back only finishes this screen; no result goes back to the editor that started it.
        findViewById(R.id.button_backward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
