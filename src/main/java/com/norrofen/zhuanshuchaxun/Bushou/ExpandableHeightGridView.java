/*
 * A GridView that measures itself tall enough for all its rows, so inside a ScrollView it does not
 * scroll on its own and the outer view scrolls instead.
 */
package com.norrofen.zhuanshuchaxun.Bushou;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //带入一个特殊值
        int expandSpecs = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 bits MeasureSpec leaves
        // beside its two mode bits, so AT_MOST with it puts no practical limit on the height.
        super.onMeasure(widthMeasureSpec, expandSpecs);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();

    }


}
