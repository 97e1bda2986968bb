package com.telvalix.xzmfiletranfer.Activity;

import android.os.Bundle;
import android.view.View;

import com.telvalix.xzmfiletranfer.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * 使用说明
 */
public class FileHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_help);
        TitleBarView titleBarView = findViewById(R.id.id_title_bar);
        titleBarView.showTvMenu(false);
        titleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }
}
