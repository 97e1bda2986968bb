/*
 * Shows the help layout with a title bar whose back button closes it; the null title keeps the
 * layout's own.
 */
package com.telvalix.xzmfiletranfer.Activity;

import android.os.Bundle;

import com.telvalix.xzmfiletranfer.R;

/**
 * 使用说明
 */
public class FileHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_help);
        initTitleBar(null);
    }
}
