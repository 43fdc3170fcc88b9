/*
 * Shows a small screen of sibling apps: tapping an install row hands a fixed package name to
 * AppStoreUtil.openAppStore, and the back icon just closes the activity. onCreate inflates the
 * layout, looks up the three views, then registers this activity as the single click listener for
 * all of them, so views must be found before listeners are bound.
 */
package com.bridarel.compress.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarel.compress.R;

import app.util.AppStoreUtil;

import base.BaseActivity;

/**
 * 同系列应用列表，点击后跳转到应用商店安装对应应用
 */
public class FamilyAppsActivity extends BaseActivity implements View.OnClickListener{

    public ImageView backFinishIv;

    public RelativeLayout dyInstallLayout;

    public RelativeLayout lemonInstallLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_apps);

        initViews();

        bindClickListeners();
    }

    public final void initViews() {
        backFinishIv = findViewById(R.id.back_finish_iv);

        dyInstallLayout = findViewById(R.id.dyInstall);

        lemonInstallLayout = findViewById(R.id.lemonInstall);
    }

    /**
     * 绑定点击监听器到按钮上
     */
    public final void bindClickListeners() {
        backFinishIv.setOnClickListener(this);

        dyInstallLayout.setOnClickListener(this);

        lemonInstallLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Stays null for the back icon or any other id, which keeps the store launch below from
        // running after finish().
        String packageName = null;
        if (id == R.id.back_finish_iv) {
            finish();
        } else if (id == R.id.dyInstall) {
            packageName = "com.exampledev.dydownloader";
        } else if (id == R.id.lemonInstall) {
            packageName = "com.exampledev.lemoon";
        }

        if(packageName != null){
            AppStoreUtil.openAppStore(this, packageName);
        }
    }
}
