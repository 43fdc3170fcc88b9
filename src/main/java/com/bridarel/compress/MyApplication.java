/*
 * Sets up the app process when it starts: onCreate saves this object in the static instance field,
 * then sets up DbManager, starts the Mobile Ads SDK, runs AppPreferences setup on a new thread and
 * finally calls UserModel init. initInstance must come before startBackgroundInit, because that
 * thread reads the instance through getInstance. Activities passed to addActivity are gathered in
 * a shared static stack that is created on first use.
 */
package com.bridarel.compress;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.bridarel.compress.model.UserModel;

import java.util.Stack;

import db.DbManager;

import base.BaseApplication;

import app.util.Logger;
import app.util.AppPreferences;

public class MyApplication extends BaseApplication {

    /**
     * Set only by initInstance, so it stays null until onCreate has run.
     */
    public static MyApplication instance;
    public static Stack<Activity> activityStack;

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getAppInstance() {
        return instance;
    }

    /**
     * Creates the stack on the first call, so it is null until some activity has been added.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public final void initInstance() {
        instance = this;
    }

    public final void initUserModel() {
        UserModel.getIntance().init();
    }

    public final void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Logger.log("Ads onInitializationComplete");
            }
        });
    }

    /**
     * The order matters: later steps read the instance field or the stores that earlier steps set
     * up.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initInstance();
        initStatistics();
        initAds();
        startBackgroundInit();
        initUserModel();
    }

    /**
     * The thread reads MyApplication.getInstance(), so initInstance must already have set it.
     */
    public final void startBackgroundInit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppPreferences.getInstance().init(MyApplication.getInstance());
            }
        }).start();
    }

    public final void initStatistics() {
        DbManager.getInstance().init(this);
    }

}
