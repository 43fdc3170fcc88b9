/*
 * Shows the user guide and closes on either the back icon or the got button. Opening it clears the
 * first-run flag in UserModel, which stops MainActivity from launching it again on later starts.
 */
package com.bridarel.compress.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarel.compress.R;
import com.bridarel.compress.model.UserModel;

import base.BaseActivity;

/**
 * 用户指导页面用于向用户介绍应用功能
 */
public class UserGuideActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 返回按钮
     */
    public ImageView backFinishIv;

    /**
     * "GOT"按钮，用于标记引导完成
     */
    public LinearLayout gotButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);

        // Cleared as soon as the guide opens, not when a button is tapped, so leaving by any route
        // counts as having seen it.
        UserModel.getIntance().setFirst(false);

        initViews();

        setClickListeners();
    }

    /**
     * 初始化视图组件
     */
    public final void initViews(){
        backFinishIv = findViewById(R.id.back_finish_iv);

        gotButton = findViewById(R.id.GotBtn);
    }

    /**
     * 设置点击监听器
     */
    public final void setClickListeners(){
        gotButton.setOnClickListener(this);
        backFinishIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if(vid == R.id.GotBtn || vid == R.id.back_finish_iv){
            finish();
        }
    }
}
