/*
 * Image view whose height is always five quarters of its measured width. A width of 200 gives 250,
 * and 201 gives 251 because integer division drops the remainder.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShuowenBushouImage extends AppCompatImageView {
    public ShuowenBushouImage(Context context) {
        super(context);
    }

    public ShuowenBushouImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShuowenBushouImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 5 / 4);
    }
}
