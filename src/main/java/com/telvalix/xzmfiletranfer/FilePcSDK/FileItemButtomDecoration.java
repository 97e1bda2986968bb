/*
 * Adds the given number of dp as empty space under every RecyclerView row, converted to pixels
 * once in the constructor.
 */
package com.telvalix.xzmfiletranfer.FilePcSDK;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given number of dp below each row.
 */
public class FileItemButtomDecoration extends RecyclerView.ItemDecoration {

    private int mBottom;

    public FileItemButtomDecoration(Context context, int bottomDp) {
        // Rounds dp to pixels: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, cast to 8 px.
        mBottom = (int) (bottomDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge gets space; left, top and right stay 0.
        outRect.set(0, 0, 0, mBottom);
    }
}
