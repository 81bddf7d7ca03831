/*
 * Image view that measures itself to its drawable's aspect ratio within the offered size, fitting
 * the limiting side; with no drawable it measures 0x0, and if measuring throws it falls back to
 * the normal image view measure.
 */
package com.norrofen.zhuanshuchaxun.Linmo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SmartImageView extends AppCompatImageView {


    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            Drawable d = getDrawable();
            if (d == null) {
                setMeasuredDimension(0, 0);
                return;
            }

            float drawableHeight = d.getIntrinsicHeight();
            float drawableWidth = d.getIntrinsicWidth();

            float ratio = drawableWidth / drawableHeight;


            float offeredWidth = MeasureSpec.getSize(widthMeasureSpec);
            float offeredHeight = MeasureSpec.getSize(heightMeasureSpec);

            // A wider-than-offered drawable fills the width and derives the height, otherwise the
            // height is filled: a 400x200 drawable (ratio 2) offered 300x600 becomes 300x150, and
            // offered 1000x300 becomes 600x300.
            if (ratio >= offeredWidth / offeredHeight) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) (width / ratio);
                setMeasuredDimension(width, height);
            } else {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = (int) (height * ratio);
                setMeasuredDimension(width, height);
            }
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


    }

}
