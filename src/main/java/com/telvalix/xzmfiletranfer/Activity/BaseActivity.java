package com.telvalix.xzmfiletranfer.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. It sets no content, so subclasses may still request window features
 * after super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
