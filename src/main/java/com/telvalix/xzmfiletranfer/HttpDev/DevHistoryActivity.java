/*
 * Lets the user connect to a device, either by typing its address or by tapping a device saved
 * earlier. Both the connect button and list taps go through connect(). connect() asks DevSDK to
 * connect. On success it keeps the address in DevSDK.mIp, adds the device to the history store and
 * rebuilds the list. showListView() reloads mList from the store each time, so list positions
 * always match mList entries.
 */
package com.telvalix.xzmfiletranfer.HttpDev;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmfiletranfer.Activity.BaseActivity;
import com.telvalix.xzmfiletranfer.Bean.SQL.ConnectBean;
import com.telvalix.xzmfiletranfer.Bean.SQL.HistoryBeanSqlUtil;
import com.telvalix.xzmfiletranfer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The receive side: connect to another phone's server by address, and the devices connected
 * before (tap one to connect again).
 */
public class DevHistoryActivity extends BaseActivity {

    private EditText mIdAddress;
    private TextView mIdEmpty;
    private ListView mIdListview;
    /**
     * The item listener indexes this list by row position. It must therefore be the same list the
     * adapter rows were built from, and showListView() replaces both together.
     */
    private List<ConnectBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_history);
        initTitleBar(null);
        mIdAddress = findViewById(R.id.id_address);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);

        findViewById(R.id.id_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a field holding only spaces becomes "" and is refused in
                // connect().
                connect(mIdAddress.getText().toString().trim());
            }
        });

        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connect(mList.get(position).getAddress());
            }
        });

        // The first fill of the list; after this, only a successful connect refreshes it.
        showListView();
    }

    private void connect(final String address) {
        // TextUtils.isEmpty covers both null and "". Either one gives an error toast and no
        // connect attempt.
        if (TextUtils.isEmpty(address)) {
            ToastUtil.err("请输入设备地址！");
            return;
        }
        DevSDK.getInstance().connectDev(address, new DevSDK.OnConnectListListener() {
            @Override
            public void result(boolean isSuccess, String content, ConnectBean connectBean) {
                // A success flag with a null connectBean still counts as a failure, because brand
                // and model are read from that bean.
                if (isSuccess && connectBean != null) {
                    // The address the user gave is kept in DevSDK's static field, not any address
                    // taken from the reply.
                    DevSDK.mIp = address;
                    // The stored entry joins the reply's brand and model with the address that was
                    // dialled.
                    HistoryBeanSqlUtil.getInstance().addConnect(new ConnectBean(connectBean.getBrand(), connectBean.getModel(), address));
                    // Reloading here shows the new device and keeps mList in step with the new
                    // adapter.
                    showListView();
                    ToastUtil.success("连接成功！");
                } else {
                    // Transport errors are also toasted by DevSDK; a bad address or answer is not.
                    ToastUtil.err("连接失败！");
                }
            }
        });
    }

    private void showListView() {
        mList = HistoryBeanSqlUtil.getInstance().searchAllConnect();
        List<String> rows = new ArrayList<>();
        for (ConnectBean bean : mList) {
            rows.add(bean.getBrand() + " " + bean.getModel() + "\n" + bean.getAddress());
        }
        // With no saved devices, the empty hint is shown and the list is hidden, and the other way
        // round otherwise.
        mIdEmpty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        mIdListview.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
        mIdListview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
