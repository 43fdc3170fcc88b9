/*
 * Hosts the main two-page screen, a compress page and a records page, inside a side drawer, and on
 * start asks for storage access before scanning files. onCreate registers on the EventBus, runs
 * the permission flow, finds and binds toolbar, drawer and tab views, and opens the user guide on
 * a first run. Once access is granted, loadFiles starts a FileScanTask whose results come back
 * through onFileListLoaded into the shared AllFileModel. Delete mode for the records page lives in
 * editMode and allSelected and is kept in step with subscribers through CancelDeleteEvent,
 * DeleteModeOnEvent and ItemSelectedEvent.
 */
package com.bridarel.compress.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridarel.compress.MyApplication;
import com.bridarel.compress.R;
import com.bridarel.compress.model.AllFileModel;
import com.bridarel.compress.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import app.dialog.LoadAllFilesDialog;
import app.dialog.PermissionDialog;
import app.fragment.RecordsFragment;
import app.fragment.UrlCompressFragment;
import app.records.ui.TabPagerAdapter;
import app.util.AppStoreUtil;
import app.util.LanguageHelper;
import app.util.Logger;
import app.util.PermissionHelper;

import ads.AppOpenAdManager;

import base.BaseActivity;

import app.event.CancelDeleteEvent;
import app.event.DeleteModeOnEvent;
import app.event.ItemSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.FileScanListener;

import scan.FileScanTask;
import scan.FileScanner;

/**
 * 主界面，页面主要逻辑在这里处理，加载文件列表的逻辑封装在 FileScanner 类中
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, FileScanListener {

    /**
     * 抽屉布局，用于展示侧边栏
     */
    public DrawerLayout drawerLayout;

    /**
     * 菜单图标，用于打开/关闭侧边栏
     */
    public ImageView menuIv;

    /**
     * 语言选择布局
     */
    public RelativeLayout languageLayout;

    /**
     * 用户指南布局
     */
    public RelativeLayout userGuideLayout;

    /**
     * 家庭应用布局
     */
    public RelativeLayout familyAppsLayout;

    /**
     * 隐私政策布局
     */
    public RelativeLayout policyLayout;

    /**
     * 反馈布局
     */
    public RelativeLayout feedbackLayout;

    /**
     * 分享应用布局
     */
    public RelativeLayout shareAppLayout;

    /**
     * 版本名称文本视图
     */
    public TextView versionNameTv;

    /**
     * 下载位置文本视图
     */
    public TextView downloadLocTv;

    /**
     * 语言文本视图
     */
    public TextView languageTv;

    /**
     * 工具栏，用于展示应用标题和操作按钮
     */
    public Toolbar toolbar;

    /**
     * ViewPager，用于页面切换
     */
    public ViewPager viewPager;

    /**
     * TabLayout，用于页面标签
     */
    public TabLayout tabLayout;

    /**
     * 删除图标，用于删除操作
     */
    public ImageView deleteIv;

    /**
     * 选择所有图标，用于选择所有项目
     */
    public ImageView selectAllIv;

    /**
     * 取消选择所有图标，用于取消选择所有项目
     */
    public ImageView unselectAllIv;

    /**
     * 加载所有文件的对话框
     */
    public LoadAllFilesDialog loadingDialog;

    /**
     * 请求码，用于权限请求
     */
    public final int requestCode = 100;

    /**
     * 标签页面的片段列表
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * 标签页面的标签标题列表
     */
    public List<String> tabTitles = new ArrayList<>();

    /**
     * 编辑模式，0为非编辑模式，1为编辑模式
     */
    public int editMode = 0;

    /**
     * 是否选择所有项目
     */
    public boolean allSelected = false;

    /**
     * 权限对话框，用于展示权限请求
     */
    public PermissionDialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main); // 设置页面布局
        // Paired with unregister in onDestroy; this activity both posts CancelDeleteEvent from
        // onBackPressed and receives it in onEventMainThread, so it stays subscribed for its whole
        // life.
        EventBus.getDefault().register(this); // 注册事件总线

        //权限请求提示框
        showPermissionDialog();

        initToolbarViews(); // 初始化工具栏

        initDrawerViews(); // 初始化侧边栏

        // Must run after initDrawerViews, because it attaches a listener to menuIv, which that
        // method looks up.
        bindToolbarListeners(); // 绑定工具栏监听器

        setClickListeners(); // 设置点击监听器

        setupToolbar(); // 设置工具栏

        // Depends on initToolbarViews having filled viewPager and tabLayout.
        setupViewPager(); // 设置 ViewPager

        // Opens the guide on top of this screen only while UserModel still reports a first run;
        // UserGuideActivity clears that flag when it opens.
        showUserGuideIfFirst(); // 首次启动时显示用户指南
    }

    /**
     * 初始化侧边栏
     */
    public final void initDrawerViews(){
        drawerLayout = findViewById(R.id.drawer_layout); // 获取侧边栏
        menuIv = findViewById(R.id.menu_iv); // 获取菜单图标
        languageLayout = findViewById(R.id.language_opt); // 获取语言布局
        userGuideLayout = findViewById(R.id.user_guide); // 获取用户指南布局
        familyAppsLayout = findViewById(R.id.familyApps); // 获取家庭应用布局
        policyLayout = findViewById(R.id.policy_policy); // 获取隐私政策布局
        feedbackLayout = findViewById(R.id.feedback); // 获取反馈布局
        shareAppLayout = findViewById(R.id.share_app); // 获取分享应用布局
        versionNameTv = findViewById(R.id.version_name); // 获取版本名称文本视图
        downloadLocTv = findViewById(R.id.downloadLocTv); // 获取下载位置文本视图
        languageTv = findViewById(R.id.languageTv); // 获取语言文本视图

        // The download location shown in the drawer is a fixed string, not read from settings or
        // from the scanner.
        downloadLocTv.setText("/storage/emulated/0/Download/PDFCompress"); // 设置下载位置
        languageTv.setText(LanguageHelper.getCurrentLanguageName(this)); // 设置语言名称
        // Builds a label such as the localized word for version, a full-width colon, then the name
        // returned by AppStoreUtil.getVersionName.
        versionNameTv.setText(getString(R.string.version)+"："+ AppStoreUtil.getVersionName(this)); // 设置版本名称
    }

    /**
     * 设置 ViewPager
     */
    public final void setupViewPager(){
        UrlCompressFragment compressFragment = new UrlCompressFragment(); // 创建首页标签的片段
        RecordsFragment recordsFragment = new RecordsFragment(); // 创建我的记录标签的片段

        // The order fragments and titles are added fixes the page indexes used across this class:
        // 0 is the compress page, 1 is the records page that supports delete mode.
        fragments.add(compressFragment);
        fragments.add(recordsFragment);

        tabTitles.add(getString(R.string.home)); // 添加首页标签
        tabTitles.add(getString(R.string.compressed)); // 添加我的记录标签

        // The adapter takes the fragment and title lists side by side, so both need the same
        // length and order.
        TabPagerAdapter fragmentPagerAdapter = new TabPagerAdapter(
                getSupportFragmentManager(),
                fragments,
                tabTitles
        ); // 创建 ViewPager 适配器


        viewPager.setAdapter(fragmentPagerAdapter); // 设置适配器
        // setupWithViewPager creates one tab per adapter page; setupTabs calls getTabAt on those
        // tabs, so it has to run after this line.
        tabLayout.setupWithViewPager(viewPager); // 将 TabLayout 与 ViewPager 关联
        tabLayout.setTabMode(TabLayout.MODE_FIXED); // 设置 TabLayout 的模式
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL); // 设置 TabLayout 的重力
        // With two titles the limit is 2, so both pages stay retained while switching tabs instead
        // of being rebuilt.
        viewPager.setOffscreenPageLimit(tabTitles.size()); // 设置 ViewPager 的离屏页面限制

        setupTabs();
    }

    /**
     * 设置标签页面
     */
    public final void setupTabs(){
        // Replaces each tab's default view with layout_tab holding the title and an icon; tab 0
        // starts with the selected compress icon and tab 1 with the unselected records icon.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i); // 获取标签
            View tabView = View.inflate(this,R.layout.layout_tab,null); // 创建标签视图
            TextView tabTxt = tabView.findViewById(R.id.tab_txt); // 获取标签文本
            tabTxt.setText(tabTitles.get(i)); // 设置标签文本

            ImageView tabIv = tabView.findViewById(R.id.tab_Iv); // 获取标签图标
            // A non-clickable icon does not consume the touch, so taps reach the tab itself.
            tabIv.setClickable(false); // 禁止点击
            if (i == 0) {
                Drawable drawable = getDrawable(R.drawable.tab_compress_sele); // 获取首页标签图标
                tabIv.setImageDrawable(drawable); // 设置标签图标
            }

            if (i == 1) {
                Drawable drawable = getDrawable(R.drawable.tab_record_unsele); // 获取我的记录标签图标
                tabIv.setImageDrawable(drawable); // 设置标签图标
            }

            tab.setCustomView(tabView); // 设置标签
        }

        // Applies the selected and unselected text colours for page 0, which the loop above never
        // sets.
        updateTabIcons(0); // 更新标签图标
    }

    /**
     * 设置点击监听器
     */
    public final void setClickListeners() {
        languageLayout.setOnClickListener(this);
        userGuideLayout.setOnClickListener(this);
        familyAppsLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
    }

    /**
     * 设置工具栏
     */
    public final void setupToolbar(){

        // An empty title keeps the toolbar from showing the activity label once it becomes the
        // action bar.
        toolbar.setTitle(""); // 设置标题
        setSupportActionBar(toolbar); // 设置 ActionBar
    }

    /**
     * 初始化工具栏视图
     */
    public final void initToolbarViews(){
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.tabLl);

        deleteIv = findViewById(R.id.deleteIv);
        selectAllIv = findViewById(R.id.sele_all_iv);
        unselectAllIv = findViewById(R.id.unseleAllIv);
    }

    /**
     * 绑定工具栏监听器
     */
    public final void bindToolbarListeners(){
        selectAllIv.setOnClickListener(this); // 设置全选监听器
        unselectAllIv.setOnClickListener(this); // 设置取消全选监听器
        deleteIv.setOnClickListener(this); // 设置删除监听器
        menuIv.setOnClickListener(this); // 设置菜单监听器

        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 返回键：删除模式下先退出删除模式，非首页时先回到首页
     */
    @Override
    public void onBackPressed() {
        // Order matters: on page 1 in delete mode, back only posts CancelDeleteEvent; otherwise
        // any page other than 0 returns to page 0; only page 0 closes the activity. E.g. on page 1
        // in delete mode it takes three presses to leave: cancel, go to page 0, then finish.
        if (viewPager.getCurrentItem() == 1 && editMode == 1) {
            EventBus.getDefault().post(new CancelDeleteEvent());
            return;
        }
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 点击事件
     * @param view 点击的视图
     */
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        //根据视图ID处理点击事件
        if(vid == R.id.deleteIv){
            // Enters delete mode: the delete icon is swapped for the select-all icon and
            // DeleteModeOnEvent is posted for subscribers.
            editMode = 1; // 设置编辑模式
            selectAllIv.setVisibility(View.VISIBLE); // 显示全选按钮
            deleteIv.setVisibility(View.GONE); // 隐藏删除按钮
            EventBus.getDefault().post(new DeleteModeOnEvent()); // 发送删除模式事件
        }
        else if(vid == R.id.sele_all_iv){
            selectAllIv.setVisibility(View.VISIBLE); // 显示全选按钮
            deleteIv.setVisibility(View.GONE); // 隐藏删除按钮
            // allSelected is read before it is flipped, so the icon depends on the old state; e.g.
            // starting at false, the first tap sets icon_unselect_all, flips allSelected to true
            // and posts ItemSelectedEvent(true).
            if(allSelected){
                selectAllIv.setImageResource(R.drawable.icon_sele_all); // 设置全选图标
            }else{
                selectAllIv.setImageResource(R.drawable.icon_unselect_all); // 设置取消全选图标
            }
            allSelected = !allSelected; // 切换全选状态
            EventBus.getDefault().post(new ItemSelectedEvent(allSelected)); // 发送全选状态事件
        }
        else if(vid == R.id.menu_iv){
            // The same side, Gravity.LEFT, is used for the open check and the open call;
            // closeDrawers shuts any open drawer.
            if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
                drawerLayout.closeDrawers(); // 关闭抽屉布局
            }else{
                drawerLayout.openDrawer(Gravity.LEFT); // 打开抽屉布局
            }
        }
        else if(vid == R.id.share_app){
            // Each drawer item below closes the drawer after acting, so returning here shows the
            // main content.
            AppStoreUtil.shareApp(this); // 分享应用
            drawerLayout.closeDrawers(); // 关闭抽屉布局
        }
        else if(vid == R.id.feedback){
            AppStoreUtil.sendFeedback(this,getString(R.string.app_name)+" Feedback"); // 发送反馈
            drawerLayout.closeDrawers(); // 关闭抽屉布局
        }
        else if(vid == R.id.familyApps){
            // Uses an ACTION_VIEW intent on a store search address instead of starting
            // FamilyAppsActivity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub%3Aexampledev&c=apps"));
            startActivity(intent); // 启动浏览器打开家庭应用googleplay页面
            drawerLayout.closeDrawers(); // 关闭抽屉布局
        }
        else if(vid == R.id.policy_policy){
            Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent); // 启动隐私政策页面
            drawerLayout.closeDrawers(); // 关闭抽屉布局
        }
        else if(vid == R.id.user_guide){
            Intent intent = new Intent(MainActivity.this, UserGuideActivity.class);
            startActivity(intent); // 启动用户指导页面
            drawerLayout.closeDrawers(); // 关闭抽屉布局
        }
        else if(vid == R.id.language_opt){
            // The single-choice list preselects the index stored in UserModel; picking an item
            // passes its index to LanguageHelper.setLanguage and refreshes the drawer label. The
            // drawer is closed right away while the dialog is still open.
            new AlertDialog.Builder(this).setTitle(R.string.language)
                    .setSingleChoiceItems(LanguageHelper.languageNames, UserModel.getIntance().getLanguage(), (dialog, which) -> {
                        LanguageHelper.setLanguage(this, which); // 切换语言
                        languageTv.setText(LanguageHelper.getCurrentLanguageName(this));
                        dialog.dismiss();
                    }).show();
            drawerLayout.closeDrawers(); // 关闭抽屉布局
        }
    }

    /**
     * 退出删除模式事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CancelDeleteEvent event) {
        // Leaves delete mode and recomputes the toolbar buttons for the current page; on page 1
        // this shows deleteIv again and hides selectAllIv.
        editMode = 0;
        updateActionButtons(viewPager.getCurrentItem());
    }

    /**
     * 当页面被销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新选项按钮的显示状态
     * @param currentItem 当前选项的索引
     */
    public final void updateActionButtons(int currentItem) {
        // Page 1 in delete mode shows only select-all; page 1 otherwise shows only delete; any
        // other page shows neither. E.g. swiping to page 0 while editMode is 1 hides both buttons
        // but leaves editMode at 1, so coming back to page 1 shows select-all again.
        if (currentItem == 1) {
            if (editMode == 1) {
                deleteIv.setVisibility(View.GONE);
                selectAllIv.setVisibility(View.VISIBLE);
                return;
            } else {
                deleteIv.setVisibility(View.VISIBLE);
            }
        } else {
            deleteIv.setVisibility(View.GONE);
        }
        selectAllIv.setVisibility(View.GONE);
    }

    /**
     * 更新标签图标
     * @param position 标签的索引
     */
    public final void updateTabIcons(int position) {
        // For each tab, the text colour depends on whether its index equals position, and the
        // icons come in pairs: position 0 gives compress selected with records unselected,
        // position 1 the reverse. Any other position changes only the colour. A tab with no custom
        // view gets a freshly inflated layout_tab with colour and icon but no title text, since
        // only setupTabs sets the text.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            int color = getResources().getColor(position == i ? R.color.tab_selected : R.color.tab_unselected);
            View customView = tab.getCustomView();

            if (customView == null) {
                customView = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
                TextView tabTxt = customView.findViewById(R.id.tab_txt);
                tabTxt.setTextColor(color);
                ImageView tabIv = customView.findViewById(R.id.tab_Iv);
                tabIv.setClickable(false);
                if (position == 0) {
                    if (i == 0) {
                        Drawable drawable = getDrawable(R.drawable.tab_compress_sele);
                        tabIv.setImageDrawable(drawable);
                    } else if (i == 1) {
                        Drawable drawable = getDrawable(R.drawable.tab_record_unsele);
                        tabIv.setImageDrawable(drawable);
                    }
                }
                if (position == 1) {
                    if (i == 0) {
                        Drawable drawable = getDrawable(R.drawable.tab_compress_unsele);
                        tabIv.setImageDrawable(drawable);
                    } else if (i == 1) {
                        Drawable drawable = getDrawable(R.drawable.tab_record_sele);
                        tabIv.setImageDrawable(drawable);
                    }
                }
                tab.setCustomView(customView);
            } else {
                // Normal path after setupTabs: only colour and icon are updated, and the title set
                // there is kept.
                TextView tabTxt = customView.findViewById(R.id.tab_txt);
                tabTxt.setTextColor(color);
                ImageView tabIv = customView.findViewById(R.id.tab_Iv);
                tabIv.setClickable(false);
                if (position == 0) {
                    if (i == 0) {
                        Drawable drawable = getDrawable(R.drawable.tab_compress_sele);
                        tabIv.setImageDrawable(drawable);
                    } else if (i == 1) {
                        Drawable drawable = getDrawable(R.drawable.tab_record_unsele);
                        tabIv.setImageDrawable(drawable);
                    }
                }
                if (position == 1) {
                    if (i == 0) {
                        Drawable drawable = getDrawable(R.drawable.tab_compress_unsele);
                        tabIv.setImageDrawable(drawable);
                    } else if (i == 1) {
                        Drawable drawable = getDrawable(R.drawable.tab_record_sele);
                        tabIv.setImageDrawable(drawable);
                    }
                }
            }
        }
    }

    /**
     * 页面滚动时回调
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面选中后更新标签图标和操作按钮
     */
    @Override
    public void onPageSelected(int position) {
        // Runs on every page change, whether from a swipe, a tab tap or setCurrentItem in
        // onBackPressed, so tab styling and toolbar buttons follow the page.
        updateTabIcons(position);
        updateActionButtons(position);
    }

    /**
     * 页面滚动状态改变时回调
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 请求存储权限
     */
    public final void showPermissionDialog() {
        // With storage access already granted, files are scanned at once; otherwise a dialog
        // offers to request access, and cancelling it finishes the activity.
        if (PermissionHelper.hasStoragePermission(this)) {
            loadFiles();
        }
        else{
            permissionDialog = new PermissionDialog(this);
            permissionDialog.setAllowClickListener(v -> {
                permissionDialog.dismiss();
                requestStoragePermission();
            });

            permissionDialog.setCancelClickListener(v -> {
                permissionDialog.dismiss();
                finish();
            });
            permissionDialog.show();
        }

    }

    /**
     * 加载文件
     */
    public final void loadFiles() {
        // One loading dialog is reused across repeated calls, such as after a settings round trip,
        // and shown only if it is not already up; onFileListLoaded dismisses it.
        if(loadingDialog == null){
            loadingDialog = new LoadAllFilesDialog(this);
        }

        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }

        // A new scanner and task are built on each call; the task is given this activity, which
        // implements FileScanListener, so results come back through onFileListLoaded.
        FileScanner fileScanner = new FileScanner(MyApplication.getAppInstance());
        FileScanTask fileScanTask = new FileScanTask(this, fileScanner);
        fileScanTask.execute();
    }

    public final void requestStoragePermission() {
        Logger.log("1");
        // On API 30 and above, access to all files is granted on a system settings screen, so that
        // screen is opened for this package with requestCode 100 and the answer is checked in
        // onActivityResult; if access already exists, the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 or higher
            Logger.log("2");
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, requestCode);
                Logger.log("3");
            } else {
                loadFiles();
            }
        } else {                                             // Android 10 or lower
            Logger.log("4");
            // Below API 30, PermissionHelper makes the runtime request: a true return leads to an
            // immediate scan, and the callback runs loadFiles when a grant arrives later through
            // onRequestPermissionsResult.
            if (PermissionHelper.requestStoragePermission(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    loadFiles();
                }
            })) {
                loadFiles();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult 1");
        // Reacts only to the settings screen started with requestCode 100; the result code is
        // ignored and access is checked again, so a refusal loops back to the permission dialog.
        if (requestCode == this.requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Logger.log("onActivityResult 2");
            if(Environment.isExternalStorageManager()){
                Logger.log("onActivityResult 3");
                loadFiles();
            }else{
                Logger.log("onActivityResult 4");
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 20 is handled. Each denied permission is collected; any denial
            // shows the permission dialog again, while a full grant runs the callback stored in
            // PermissionHelper.pendingCallback, which leads to loadFiles. An empty result array is
            // ignored.
            case 20://权限申请的Code
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<String>();
                    for (int i = 0; i < grantResults.length; i++) {
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permissions[i]);
                        }
                    }
                    if(deniedPermissions.size() > 0){//有权限被拒绝时重新提示
                        showPermissionDialog();
                    }
                    else{//权限全部同意后调用回调
                        PermissionHelper.pendingCallback.onPermissionGranted();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume");
        // Asks the app-open ad manager to show an ad on every resume, including returns from the
        // settings screen, the guide and the other screens started here.
        AppOpenAdManager.getInstance().showAd(this);
    }

    /**
     * 显示用户指南
     */
    public final void showUserGuideIfFirst(){
        if (UserModel.getIntance().isFirst()) {
            startActivity(new Intent(MainActivity.this, UserGuideActivity.class));
        }
    }

    /**
     * 文件列表加载完成
     */
    @Override
    public void onFileListLoaded(ArrayList<String> pathList) {
        // Dismisses the loading dialog if it is showing, then replaces the shared AllFileModel
        // contents with the new paths; clearing first keeps a repeated scan from adding the same
        // paths twice. SelectFileActivity reads this list.
        if(loadingDialog != null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }

        AllFileModel.getIntance().clear();
        AllFileModel.getIntance().addAll(pathList);
    }
}
