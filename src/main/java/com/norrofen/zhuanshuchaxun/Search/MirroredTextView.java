/*
 * Text view that draws its content mirrored left to right while flip is set.
 */
package com.norrofen.zhuanshuchaxun.Search;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MirroredTextView extends AppCompatTextView {
    private boolean flip;
    public MirroredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flip = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (flip) {
            // Shifting by the width before scaling x by -1 keeps the mirrored text inside the
            // bounds.
            canvas.translate(getWidth(), 0);
            canvas.scale(-1.0f, 1.0f);
        }
        super.onDraw(canvas);
    }

    public void flipView() {
        // Only toggles the flag; the change appears on the next draw.
        flip = !flip;
    }
}
