package com.telvalix.xzmfiletranfer.Activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Base of the app's screens. It sets no content, so subclasses may still request window features
 * after super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Sets up id_title_bar of a screen without a menu: back finishes. A null title keeps the layout's.
     */
    protected TitleBarView initTitleBar(String title) {
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        if (title != null) {
            ((TextView) titleBar.getChildAt(1)).setText(title);
        }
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
        return titleBar;
    }
}
