package com.telvalix.xzmfiletranfer.Deving;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.Activity.BaseActivity;
import com.telvalix.xzmfiletranfer.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.io.IOException;

/**
 * Debug screen: shows the text of the file that DevTextEditorActivity edits.
 */
public class DevTextViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_text);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        ((TextView) titleBar.getChildAt(1)).setText("文本查看");
        titleBar.showTvMenu(false);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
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

        File file = new File(getFilesDir(), DevTextEditorActivity.FILE_NAME);
        String text;
        try {
            text = DevTextEditorActivity.readText(file);
        } catch (IOException e) {
            text = "无法读取：" + file.getAbsolutePath();
        }
        ((TextView) findViewById(R.id.id_text)).setText(text);
    }
}
