/*
 * An image view that keeps a fixed portrait shape, sizing its height from its measured width.
 */
package com.norrofen.zhuanshuchaxun.Font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewFont extends AppCompatImageView {
    public ImageViewFont(Context context) {
        super(context);
    }

    public ImageViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer math truncates the height, so a width of 300 gives 500 and a width of 100 gives
        // 166.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 5 / 3);
    }
}
