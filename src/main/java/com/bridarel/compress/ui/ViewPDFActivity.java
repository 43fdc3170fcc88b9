/*
 * Displays a PDF whose path arrives in the launching intent's extras, with a page counter and a
 * share button. onCreate sets the status bar and layout, then openPdf puts a PdfViewerView into
 * the container before setListeners hooks page changes to updatePageIndex, so the viewer has to
 * exist before listeners are bound. On destroy the page adapter is released and, when a password
 * was supplied, the file is encrypted again with it through PdfCompressor.
 */
package com.bridarel.compress.ui;

import pdfpage.PdfPageAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bridarel.compress.R;

import app.util.AppStoreUtil;
import app.util.Logger;
import app.util.PdfCompressor;
import app.util.StatusBarUtils;

import base.BaseActivity;

import pdfview.PdfViewerView;

/**
 * 查看PDF的Activity
 */
public class ViewPDFActivity extends BaseActivity {

    /**
     * PDF文件的路径
     */
    public String pdfPath;

    /**
     * PDF文件的密码
     */
    public String password;

    /**
     * 用于显示PDF内容的PdfViewerView控件
     */
    public PdfViewerView pdfViewer;

    /**
     * 用于显示当前页码的TextView
     */
    public TextView pageIndexText;

    /**
     * 用于返回上层的ImageView
     */
    public ImageView backButton;

    /**
     * 用于分享PDF文件的ImageView
     */
    public ImageView shareButton;

    /**
     * PDF文件的容器
     */
    public FrameLayout pdfContainer;

    /**
     * 初始化Activity
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTransparent(false);
        StatusBarUtils.setStatusBarColor(this, R.color.pdf_toolbar); // 设置状态栏颜色
        setContentView(R.layout.activity_view_pdf);

        initViews();

        openPdf();

        setListeners();
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        backButton = findViewById(R.id.backIv);

        shareButton = findViewById(R.id.shareIv);

        pdfContainer = findViewById(R.id.pdfParent);

        pageIndexText = findViewById(R.id.indexTv);
    }

    /**
     * 打开PDF文件
     */
    public final void openPdf() {
        // Missing extras, an empty path or any exception while reading extras or building the
        // viewer all finish the activity.
        try {
            Bundle bundle = getIntent().getExtras(); // 获取Intent传递的参数
            if (bundle == null) {
                finish();
                return;
            }
            pdfPath = bundle.getString("path"); // 获取PDF文件的路径
            password = bundle.getString("password"); // 获取PDF文件的密码
            // Only whether a password exists is logged, shown as asterisks, not its text.
            Logger.log("preview password:" + (TextUtils.isEmpty(password) ? "" : "******"));
            if (!TextUtils.isEmpty(pdfPath)) {
                pdfViewer = new PdfViewerView(this, pdfPath); // 创建PDF文件的视图
                // Index 0 places the viewer below any children the container already has from the
                // layout.
                pdfContainer.addView(pdfViewer, 0); // 将PDF文件的视图添加到容器中
                // The counter is one-based and starts at page 1; a 12-page file first shows 1 /
                // 12.
                updatePageIndex(1); // 更新页码
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 设置监听器
     */
    public final void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStoreUtil.shareFile(ViewPDFActivity.this, pdfPath);
            }
        });

        // When openPdf returned early there is no viewer, so no page listener is added.
        if (pdfViewer != null) {
            pdfViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // ViewPager positions are zero-based, so position 4 is shown as page 5.
                    updatePageIndex(position + 1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
    }

    /**
     * 更新页码显示
     */
    public final void updatePageIndex(int currentPage) {
        // The total is read from the viewer's adapter count on each update.
        int totalPages = pdfViewer.getAdapter().getCount();
        //文档总页数
        //文档当前浏览的页数
        pageIndexText.setText(currentPage + " / " + totalPages);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pdfViewer != null) {
            // The adapter is cast to PdfPageAdapter so that release() can be called on it.
            PdfPageAdapter pdfPageAdapter = (PdfPageAdapter) pdfViewer.getAdapter();
            pdfPageAdapter.release();
        }

        // A non-empty password means the file is encrypted again with it when the viewer closes;
        // on failure a lock_fail toast is shown through the application context, since this
        // activity is being destroyed.
        if(!TextUtils.isEmpty(password)){
            PdfCompressor compressor = new PdfCompressor(this);
            if (!compressor.encryptPdf(pdfPath, password)) {
                Toast.makeText(getApplicationContext(), R.string.lock_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
