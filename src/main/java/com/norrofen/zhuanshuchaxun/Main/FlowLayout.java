/*
 * Arranges child views left to right and wraps to a new row when the next child would pass the
 * available width. onMeasure walks the children once to find the widest row and the sum of row
 * heights, and onLayout walks them again to rebuild the rows into the two fields before placing
 * each child. Margins count in both passes, so every child must carry MarginLayoutParams, which
 * generateLayoutParams supplies for inflated children.
 */
package com.norrofen.zhuanshuchaxun.Main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists below are filled only by onLayout and are parallel: entry i of the row list holds the
 * children of row i, and entry i of the height list holds that row's tallest child plus its
 * vertical margins.
 */
public class FlowLayout extends ViewGroup {
    //记录每一行的view
    private List<List<View>> mAllChildViews = new ArrayList<>();
    //记录每一行最大的高度
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chains to the three-argument constructor with null attributes and default style 0.
     */
    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // 记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        // 每一行的高度，累加至height
        int lineHeight = 0;

        // Only the width size decides where rows break; the height size and mode matter only for
        // the height reported at the end.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 获取子view的个数
        int cCount = getChildCount();

        int cWidth = 0;
        int cHeight = 0;
        MarginLayoutParams cParams = null;

        // 计算所有子view的宽和高，累加父容器
        for (int i = 0; i < cCount; i ++) {
            // measureChild subtracts this layout's padding but not the child's margins, so the
            // margins are added next to get the space each child takes.
            View childView = getChildAt(i);
            // 测量childView
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // 获取childView 的 LayoutParams 对象
            cParams = (MarginLayoutParams) childView.getLayoutParams();
            // 获取childView 测量后的宽高，再加上childView设置的margins值
            cWidth = childView.getMeasuredWidth() + cParams.leftMargin + cParams.rightMargin;
            cHeight = childView.getMeasuredHeight() + cParams.topMargin + cParams.bottomMargin;
            // 换行
            if (lineWidth + cWidth > widthSize) {
                // The child does not fit, so the finished row is closed and the child opens a new
                // one. Example with widthSize 300 and child widths 120, 120 and 100 including
                // margins: the row grows to 120, then 240, then 240 + 100 = 340 exceeds 300, so
                // width becomes 240 and the third child starts a row of width 100.
                width = Math.max(width, lineWidth);
                lineWidth = cWidth;
                height += lineHeight;
                lineHeight = cHeight;
            } else {
                // parent容器的宽是每一行的累加
                lineWidth += cWidth;
                // 每一行取最大的高度
                lineHeight = Math.max(lineHeight, cHeight);
            }
            // 判断是否最后一个childView
            if (i == cCount - 1) {
                // 取最大的宽度
                width = Math.max(width, lineWidth);
                // 累加每一行的高度
                height += lineHeight;
            }
        }

        // EXACTLY keeps the parent's size, while AT_MOST and UNSPECIFIED report the content size
        // as computed, with no clamping to the spec size. With no children the last-child branch
        // never runs, so both values stay 0.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 清除上一次的布局
        mAllChildViews.clear();
        // The lists are appended to below, so without clearing them the rows from earlier layout
        // passes would be placed again.
        mLineHeight.clear();
        // parent 的容器的宽度
        int width = getWidth();
        // 每一行的宽度
        int lineWidth = 0;
        // 每一行的高度，也是每一行的最大高度
        int lineHeight = 0;
        // 记录每一行的view
        List<View> lineViews = new ArrayList<>();

        int cWidth;
        int cHeight;

        int cCount = getChildCount();
        MarginLayoutParams cParams = null;

        // This first pass breaks rows against getWidth(), the final width, and it counts GONE
        // children toward a row's width.
        for (int i = 0; i < cCount; i ++) {
            View childView = getChildAt(i);
            cParams = (MarginLayoutParams) childView.getLayoutParams();
            cWidth = childView.getMeasuredWidth();
            cHeight = childView.getMeasuredHeight();
            //累加每一行的宽度，超过父布局的宽度就换行
            if (cWidth + lineWidth + cParams.leftMargin + cParams.rightMargin > width) {
                // 记录每一行最大的高度
                mLineHeight.add(lineHeight);
                // 记录每一行的view
                mAllChildViews.add(lineViews);
                // 另起一行，父布局累加每一行的高度，包括view的高度和设定的margin值
                lineHeight = cHeight + cParams.topMargin + cParams.bottomMargin;
                // 记录每一行的view
                lineViews = new ArrayList<>();
                // 清除上一行的宽度
                lineWidth = 0;
            }
            // view添加进集合里
            lineViews.add(childView);
            // 累加每一行宽度
            lineWidth += cWidth + cParams.leftMargin + cParams.rightMargin;
            // After a wrap this compares the new child with itself; on a continuing row it keeps
            // the tallest child so far.
            lineHeight = Math.max(lineHeight, cHeight + cParams.topMargin + cParams.bottomMargin);
        }
        // 最后一行要记得保存
        mLineHeight.add(lineHeight);
        // A stored row can be empty: if the very first child is wider than the layout, a row of
        // height 0 is stored first, and it adds nothing to top.
        mAllChildViews.add(lineViews);

        // Positions start at 0 because child layout coordinates are relative to this layout; the
        // l, t, r and b arguments are not used.
        int left = 0;
        int top = 0;
        // 每一行view的个数
        int lCount = 0;
        int allLCount = mAllChildViews.size();

        for (int i = 0; i < allLCount; i ++) {
            //当前行所有的view
            lineViews = mAllChildViews.get(i);
            // 每一行的高度
            lineHeight = mLineHeight.get(i);

            lCount = lineViews.size();

            for (int j = 0; j < lCount; j ++) {
                View view = lineViews.get(j);
                // A GONE child is not placed and does not move left forward, so the next visible
                // child takes its spot, although the row break was already decided with the GONE
                // child's width included.
                if (view.getVisibility() == View.GONE) {
                    // 如果隐藏了就不管，不用布局
                    continue;
                }

                cParams = (MarginLayoutParams) view.getLayoutParams();

                // Each child sits inside its margin box. For example, left 100 and leftMargin 8
                // put the child at x 108, and left then moves forward by the child's width plus
                // both margins.
                int leftChild = left + cParams.leftMargin;
                int topChild = top + cParams.topMargin;
                int rightChild = leftChild + view.getMeasuredWidth();
                int bottomChild = topChild + view.getMeasuredHeight();

                // 给view布局
                view.layout(leftChild, topChild, rightChild, bottomChild);
                // 每个view布局完成后要累加左边的left，包括view的宽度以及margin左和右的值
                left += view.getMeasuredWidth() + cParams.leftMargin + cParams.rightMargin;
            }
            // 另起一行后left重新归为0
            left = 0;
            // 累加每一行的高度
            top += lineHeight;
        }
    }

    /**
     * 与当前ViewGroup对应的LayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams gives inflated children their margin attributes, which the
        // MarginLayoutParams casts in measuring and layout depend on.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
