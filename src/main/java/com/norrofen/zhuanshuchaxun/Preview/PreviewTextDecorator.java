/*
 * Gives every grid cell left and right offsets of space and a bottom offset of twice space, with
 * none on top; the preview passes 0, so no gaps appear.
 */
package com.norrofen.zhuanshuchaxun.Preview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PreviewTextDecorator extends RecyclerView.ItemDecoration {
    private int space;

    public PreviewTextDecorator(int space) {
        this.space = space;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space * 2;
    }
}
