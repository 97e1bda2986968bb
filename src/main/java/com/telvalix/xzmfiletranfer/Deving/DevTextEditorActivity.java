/*
 * Edits a single UTF-8 text file in the app's private files folder. onCreate reuses the shared
 * text layout, hiding the read-only text and showing the editor and save button, then loads the
 * file into the editor. The save button writes the editor's whole text back over the file.
 * readText is also used by DevTextViewActivity, so both screens agree on file name and encoding.
 */
package com.telvalix.xzmfiletranfer.Deving;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telvalix.xzmfiletranfer.Activity.BaseActivity;
import com.telvalix.xzmfiletranfer.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Debug screen: edits one text file in the app's files folder, saved on the button.
 */
public class DevTextEditorActivity extends BaseActivity {
    /**
     * Package-private so DevTextViewActivity opens the same file.
     */
    static final String FILE_NAME = "dev_text.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_text);
        initTitleBar("文本编辑");

        final File file = new File(getFilesDir(), FILE_NAME);
        final EditText editText = findViewById(R.id.id_edit);
        // The shared layout holds both a scrolling text view and an editor; this screen hides the
        // former and shows the latter.
        findViewById(R.id.id_scroll).setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        View btSave = findViewById(R.id.id_save);
        btSave.setVisibility(View.VISIBLE);
        // On first use the file does not exist; FileNotFoundException is an IOException, so the
        // editor starts empty.
        try {
            editText.setText(readText(file));
        } catch (IOException e) {
            editText.setText("");
        }
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // FileOutputStream without append replaces the old contents, so a shorter text
                    // leaves no old tail behind.
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // Encoded as UTF-8 to match how readText decodes it.
                        out.write(editText.getText().toString().getBytes("UTF-8"));
                    } finally {
                        // Closed in finally so the file handle is released even if write fails.
                        out.close();
                    }
                    ToastUtil.success("已保存");
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.err("保存失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * The whole file as UTF-8 text.
     */
    static String readText(File file) throws IOException {
        // Reads in 4096-byte blocks until read returns -1.
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoded only after all bytes are collected, so a multi-byte character split across
            // two blocks is still decoded correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
