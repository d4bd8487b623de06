package com.nj.baijiayun.module_download.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_download.R;

/**
 * 我的下载: hosts MyDownloadFragment; its edit control switches the fragment's edit mode
 * (select all, delete). The "type" extra is handed to the fragment, which only passes it on.
 */
@Route(path = "/download/my_download")
public class MyDownloadActivity extends AppCompatActivity {
    private MyDownloadFragment fragment;
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity_my_download);
        fragment = new MyDownloadFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", getIntent().getIntExtra("type", 0));
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        TextView editView = findViewById(R.id.tv_edit);
        editView.setOnClickListener(v -> {
            editMode = !editMode;
            fragment.setEditMode(editMode);
            editView.setText(editMode ? R.string.download_edit_done : R.string.download_edit);
        });
    }
}
