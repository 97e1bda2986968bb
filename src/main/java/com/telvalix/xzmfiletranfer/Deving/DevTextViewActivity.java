/*
 * Shows, read-only, the text file that DevTextEditorActivity saves, using the same file name and
 * its readText method.
 */
package com.telvalix.xzmfiletranfer.Deving;

import android.os.Bundle;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.Activity.BaseActivity;
import com.telvalix.xzmfiletranfer.R;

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
        initTitleBar("文本查看");

        // Same folder and name as the editor.
        File file = new File(getFilesDir(), DevTextEditorActivity.FILE_NAME);
        String text;
        try {
            text = DevTextEditorActivity.readText(file);
        } catch (IOException e) {
            // Before the editor has ever saved, the file is missing and its full path is shown
            // instead of its text.
            text = "无法读取：" + file.getAbsolutePath();
        }
        ((TextView) findViewById(R.id.id_text)).setText(text);
    }
}
