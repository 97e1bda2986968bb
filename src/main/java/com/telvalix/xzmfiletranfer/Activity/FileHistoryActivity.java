/*
 * Shows the stored transfer history as a list and lets the user delete one entry or all of them.
 * Every record is read from HistoryBeanSqlUtil each time the screen resumes, and the screen
 * switches between an empty placeholder and the list. Each row picks its icon from the record's
 * stored file type and can delete both the local file and its database record after a confirmation
 * dialog. showListView is the single refresh point, shared by onResume, the clear-all menu and the
 * removal of the last row.
 */
package com.telvalix.xzmfiletranfer.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmfiletranfer.Bean.SQL.HistoryBean;
import com.telvalix.xzmfiletranfer.Bean.SQL.HistoryBeanSqlUtil;
import com.telvalix.xzmfiletranfer.HttpServer.SearchSDK;
import com.telvalix.xzmfiletranfer.R;
import com.telvalix.xzmfiletranfer.Util.LayoutDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileHistoryActivity extends BaseActivity {
    private static final String TAG = "FileHistoryActivity";

    TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_history);
        initView();
        // The back button closes the screen, and the menu item starts clear-all. The menu is only
        // visible while records exist.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }


            @Override
            public void onMenuClick(View v) {
                LayoutDialogUtil.showSureDialog(FileHistoryActivity.this, true, "温馨提示", "清空后将会连本地文件一起删除哦，您确定要清空所有历史记录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean result) {
                        if (result) {
                            // showListView queries the records again after delAll, so the empty
                            // branch hides both the list and the menu.
                            HistoryBeanSqlUtil.getInstance().delAll();
                            showListView();
                        }
                    }
                });
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here means any change to the history made while this screen was not in front
        // shows up when it returns.
        showListView();
    }

    /**
     * Zero records shows the empty view and hides the title-bar menu, so clear-all is never
     * offered with nothing to clear. Otherwise a fresh MyAdapter is set on each call with the list
     * just read.
     */
    private void showListView() {
        List<HistoryBean> historyList = HistoryBeanSqlUtil.getInstance().searchAll();
        if (historyList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
            mIdTitleBar.showTvMenu(false);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdTitleBar.showTvMenu(true);
            mIdListview.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(new MyAdapter(historyList));
        }
    }

    /**
     * Holds the very list passed in, since the constructor replaces the initial ArrayList.
     * Removals in the delete handler therefore change the same list that getCount reads.
     */
    private class MyAdapter extends BaseAdapter {
        private List<HistoryBean> mList = new ArrayList<>();

        public MyAdapter(List<HistoryBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row and does not use convertView, so the listeners below
            // are always attached to a fresh view.
            View itemView = View.inflate(FileHistoryActivity.this, R.layout.item_histroy_file, null);
            final HistoryBean bean = mList.get(position);
            final ImageView icon = itemView.findViewById(R.id.id_icon);
            ImageView del = itemView.findViewById(R.id.id_del);
            TextView nameText = itemView.findViewById(R.id.id_name);
            TextView detailText = itemView.findViewById(R.id.id_detail);
            TextView sizeText = itemView.findViewById(R.id.id_size);
            // A Png record has Glide load the file at its path as the thumbnail. Any other type,
            // including Uknow, loads that type's icon resource instead.
            SearchSDK.FileType type = getFileType(bean.getFileType());
            if (type.equals(SearchSDK.FileType.Png)) {
                Glide.with(FileHistoryActivity.this).load(bean.getPath()).into(icon);
            } else {
                Glide.with(FileHistoryActivity.this).load(type.getIcon()).into(icon);
            }
            // The row index is prefixed to the name: row 0 named a.txt shows "0:a.txt".
            nameText.setText(position + ":" + bean.getName());
            detailText.setText(bean.getPath());
            sizeText.setText(bean.getSize());

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon opens the record's path in the large-image viewer whatever
                    // its file type.
                    YYSDK.getInstance().showBigImg(FileHistoryActivity.this, icon, bean.getPath(), true);
                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(FileHistoryActivity.this, true, "温馨提示", "删除路径：" + bean.getPath() + "\n注意：删除后无法恢复，您确定要删除文件么？", true, true, "返回", "确定", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean result) {
                            if (result) {
                                // The disk file is deleted only if it exists, but the record keyed
                                // by its path is deleted either way. A file already gone therefore
                                // still clears its history entry.
                                File file = new File(bean.getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                                HistoryBeanSqlUtil.getInstance().delByID(bean.getPath());
                                mList.remove(position);
                                // If rows remain, notifyDataSetChanged redraws from the shortened
                                // list. When the last row goes, showListView queries again so the
                                // empty state appears and the menu is hidden.
                                if (mList.size() > 0) {
                                    notifyDataSetChanged();
                                } else {
                                    showListView();
                                }
                            }

                        }
                    });

                }
            });
            return itemView;
        }


    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);
    }

    /**
     * Matches the stored name against the enum constants exactly. For example "Png" gives Png,
     * while "png" makes valueOf throw, which is caught and gives Uknow. A null or empty name
     * returns Uknow without trying.
     */
    private SearchSDK.FileType getFileType(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return SearchSDK.FileType.Uknow;
        }

        try {
            return SearchSDK.FileType.valueOf(typeName);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return SearchSDK.FileType.Uknow;
    }
}
