/*
 * Gives each item the same horizontal margin of space on both sides, so neighbours end up two
 * spaces apart; for example, space 8 gives a gap of 16.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// use a custom ItemDecoration class
public class BeitiePageIndexItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public BeitiePageIndexItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;

    }
}
