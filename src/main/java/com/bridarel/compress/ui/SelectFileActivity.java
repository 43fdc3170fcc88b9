/*
 * Lists the file paths from the last scan, held in the shared AllFileModel that MainActivity
 * fills, in a RecyclerView through FileListAdapter, with an empty-state layout when there are
 * none. onCreate looks up the views first, then initFileList builds the adapter, sets the layout
 * manager and item animator, and wires the back button.
 */
package com.bridarel.compress.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridarel.compress.R;
import com.bridarel.compress.model.AllFileModel;

import app.records.ui.FileItemAnimator;
import app.records.ui.FileListAdapter;

import base.BaseActivity;

import java.util.ArrayList;

/**
 * 添加文件页面
 */
public class SelectFileActivity extends BaseActivity {

    /**
     * 用于显示所有文件路径的列表。
     */
    public ArrayList<String> pathList;

    /**
     * 文件列表适配器，用于管理文件列表的显示。
     */
    public FileListAdapter fileAdapter;

    /**
     * 文件列表。
     */
    public RecyclerView fileRecyclerView;

    /**
     * 空布局，当文件列表为空时显示。
     */
    public LinearLayout emptyLayout;

    /**
     * 返回按钮。
     */
    public ImageView backButton;

    /**
     * 创建选择文件视图
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_file);

        initViews();

        initFileList();
    }

    /**
     * 初始化文件列表
     */
    public final void initFileList(){
        // The path list is read once here; nothing in this activity reloads it later.
        pathList = AllFileModel.getIntance().getPathList();
        fileAdapter = new FileListAdapter(SelectFileActivity.this, pathList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectFileActivity.this);
        fileRecyclerView.setLayoutManager(linearLayoutManager);
        fileRecyclerView.setItemAnimator(new FileItemAnimator());
        fileRecyclerView.setAdapter(fileAdapter);

        int visibility = View.VISIBLE;
        // The empty state is decided once: with 0 paths the empty layout stays visible, with 3 it
        // is hidden, and this activity does not recompute it afterwards.
        if (pathList.size() > 0) visibility = View.GONE;
        emptyLayout.setVisibility(visibility);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化视图
     */
    public final void initViews(){
        backButton = findViewById(R.id.backIv);
        fileRecyclerView = findViewById(R.id.recyclerview);
        emptyLayout = findViewById(R.id.nothingLl);
    }
}
