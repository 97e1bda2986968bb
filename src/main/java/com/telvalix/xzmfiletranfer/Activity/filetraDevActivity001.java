/*
 * Fills the shared text layout with the phone's brand, model, Android version and app version
 * under a fixed title.
 */
package com.telvalix.xzmfiletranfer.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.R;
import com.telvalix.xzmfiletranfer.Util.PhoneUtil;

/**
 * Debug screen: the device and app facts that PhoneUtil gives.
 */
public class filetraDevActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_text);
        initTitleBar("设备信息");

        // One fact per line; the last line has no trailing newline.
        String info = "手机品牌：" + PhoneUtil.getBrand() + "\n"
                + "手机型号：" + PhoneUtil.getModel() + "\n"
                + "系统版本：Android " + PhoneUtil.getSystemVersion() + "\n"
                + "应用版本：" + PhoneUtil.getAPPVersion();
        ((TextView) findViewById(R.id.id_text)).setText(info);
    }
}
