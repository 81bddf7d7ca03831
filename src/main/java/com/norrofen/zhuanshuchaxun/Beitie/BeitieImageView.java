/*
 * Image view that keeps its measured width and sets its height to four thirds of it, so rubbings
 * show in a fixed portrait frame.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.content.Context;
import android.util.AttributeSet;

public class BeitieImageView extends androidx.appcompat.widget.AppCompatImageView {

    public BeitieImageView(Context context) {
        super(context);
    }

    public BeitieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeitieImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer math: width 300 gives 400, and width 301 gives 401.
        setMeasuredDimension(width, width * 4 / 3);
    }
}
