/*
 * Shows one drawable, picked by the "imgId" intent extra, in an ImageTouchView.
 */
package com.brilarel.dingdang.activity.tool;

import android.app.Activity;
import android.os.Bundle;

import com.brilarel.dingdang.R;

public class SelectSchoolImgActivity extends Activity {
    private ImageTouchView imgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectschool_img);
        imgView = (ImageTouchView) findViewById(R.id.img);
        // 0 when the caller sent no extra.
        int imgId = getIntent().getIntExtra("imgId", 0);
        imgView.setImageResource(imgId);
    }
}
