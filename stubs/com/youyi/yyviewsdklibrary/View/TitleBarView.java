// Stand-in for the maker's view library: a title bar of three texts (back, title from android:text,
// menu from android:hint: none without it).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private final TextView mTvMenu;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onBackClick(View view);

        void onTitleClick(View view);

        void onMenuClick(View view);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence title = a.getText(0);
        CharSequence menu = a.getText(1);
        a.recycle();

        TextView tvBack = addText("返回", 0);
        TextView tvTitle = addText(title, 1);
        tvTitle.setTextSize(18);
        mTvMenu = addText(menu, 0);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener == null) {
                    return;
                }
                int index = indexOfChild(view);
                if (index == 0) {
                    mListener.onBackClick(view);
                } else if (index == 1) {
                    mListener.onTitleClick(view);
                } else {
                    mListener.onMenuClick(view);
                }
            }
        };
        tvBack.setOnClickListener(click);
        tvTitle.setOnClickListener(click);
        mTvMenu.setOnClickListener(click);
    }

    private TextView addText(CharSequence text, int weight) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        addView(tv, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /** Hidden keeps its room, so the title stays centred. */
    public void showTvMenu(boolean show) {
        mTvMenu.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
