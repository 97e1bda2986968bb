/*
 * Lists every PhotoEnum constant as a grid tile showing its name and image, and launches the
 * activity class a tapped tile names. A tap first requires a network connection. Unless
 * ADSDK.mIsGDT is set, a random draw may show an ad first, and the tool opens when the ad listener
 * reports back, whatever the user did. Tools flagged as needing an image ask for storage
 * permission and one picked photo, then pass its path in the "imgPath" extra that the tool
 * activities read. Other tools open directly with no extra.
 */
package com.telvalix.xzmfiletranfer.ToolBox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.telvalix.xzmfiletranfer.AD.ADSDK;
import com.telvalix.xzmfiletranfer.AD.MyApp;
import com.telvalix.xzmfiletranfer.Activity.BaseActivity;
import com.telvalix.xzmfiletranfer.R;
import com.telvalix.xzmfiletranfer.Util.RandomUtil;

import java.util.ArrayList;

public class ToolBoxActivity extends BaseActivity {
    private static final String TAG = "ToolBoxActivity";
    TitleBarView mIdTitleBar;
    private GridView mIdGridview;
    /**
     * Filled by showMyAction before the adapter is attached. The adapter's count and positions
     * index this array directly.
     */
    private PhotoEnum[] mPhotoEnums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_box);
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        showMyAction();
    }

    private void showMyAction() {
        // values() returns the constants in declaration order, so reordering the enum reorders the
        // grid.
        mPhotoEnums = PhotoEnum.values();
        mIdGridview.setAdapter(new MyAdapter());
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGridview = findViewById(R.id.id_gridview);
    }

    /**
     * getItem and getItemId return placeholders because nothing asks the GridView for items. Each
     * tile carries its own click listener bound to its PhotoEnum.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotoEnums.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = View.inflate(ToolBoxActivity.this, R.layout.item_menu, null);
            RoundedImageView toolImg = itemView.findViewById(R.id.id_img);
            TextView toolName = itemView.findViewById(R.id.id_name);
            // Declared final so the tile's anonymous click listener can capture the constant for
            // this position.
            final PhotoEnum photoEnum = mPhotoEnums[position];
            toolName.setText(photoEnum.getName());
            Glide.with(ToolBoxActivity.this).load(photoEnum.getImg()).into(toolImg);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a connection the tap stops here with a warning, before any ad or
                    // tool is reached.
                    if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                        ToastUtil.warning("请先打开网络");
                        return;
                    }
                    if (ADSDK.mIsGDT) {
                        doEnum(photoEnum);
                    } else {
                        // Only a draw equal to 3 shows an ad. The ad listener calls doEnum
                        // whatever isClick is, so the ad delays the tool but never blocks it.
                        int random = RandomUtil.getRandomNum(1, 6);
                        if (random == 3) {
                            ADSDK.getInstance().showAD(ToolBoxActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isClick) {
                                    doEnum(photoEnum);
                                }
                            });
                        } else {
                            doEnum(photoEnum);
                        }
                    }
                }
            });
            return itemView;
        }
    }

    /**
     * Launches the activity class returned by getCls. Any tool that works on a picture first needs
     * a picked file path, which it receives as "imgPath".
     */
    private void doEnum(final PhotoEnum photoEnum) {
        if (photoEnum.isNeeChosePng()) {
            YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                @Override
                public void result(boolean isOpen, String msg) {
                    // If permission is refused, nothing further happens and the user stays on the
                    // grid without a message.
                    if (isOpen) {
                        // Requests a single picture; onResult reads only the first entry of the
                        // returned list as the image to edit.
                        YYChoseSDK.getInstance(ToolBoxActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                            @Override
                            public void onResult(ArrayList<Photo> result, boolean isOriginal) {
                                Intent intent = new Intent(ToolBoxActivity.this, photoEnum.getCls());
                                intent.putExtra("imgPath", result.get(0).path);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });
        } else {
            // Tools that need no image are started without the "imgPath" extra.
            Intent intent = new Intent(this, photoEnum.getCls());
            startActivity(intent);
        }
    }
}
