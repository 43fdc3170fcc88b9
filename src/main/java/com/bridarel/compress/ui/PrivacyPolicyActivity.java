/*
 * Shows the privacy policy layout. The only action it handles is the back icon, which finishes the
 * activity. Everything else on the screen comes from the layout resource.
 */
package com.bridarel.compress.ui;

import android.os.Bundle;
import android.view.View;

import com.bridarel.compress.R;

import base.BaseActivity;

/**
 * 隐私政策页面
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        findViewById(R.id.back_finish_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
