/*
 * Text field with a clear icon at its right edge that shows when the field gains focus with text
 * present or when its text becomes non-empty, and hides when focus leaves or the text empties.
 * Focus and text changes both go through setClearIcon, and onTouchEvent treats a set right
 * drawable as the sign that the icon is showing. A clear also notifies the listener from
 * setOnClearListner, and startShake plays a short horizontal jitter.
 */
package com.norrofen.zhuanshuchaxun.Search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.norrofen.zhuanshuchaxun.R;

public class ClearableEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    public interface OnClearListner {
        void onClear();
    }

    private Drawable mClearDrawable;
    /**
     * Icon size in pixels, used both for the drawable bounds and for the touch hit box, so the two
     * stay aligned.
     */
    private static int clearWidth = 70;
    private static int clearHeight = 70;
    private OnClearListner onClearListner;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mClearDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.clear_darkgray,null);
        mClearDrawable.setBounds(0, 0, clearWidth, clearHeight);
        setClearIcon(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIcon(boolean visible) {
        Drawable rightDraw = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only slot 2, the right one.
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1], rightDraw,getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIcon(getText().length() > 0);
        } else {
            setClearIcon(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This signature also overrides TextView's own onTextChanged, so the super call keeps the
        // base handling; the icon then follows whether any text remains.
        super.onTextChanged(s, start, before, count);
        setClearIcon(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Example: width 500, right padding 20 and clearWidth 70 give a hit range of x
                // between 410 and 480; height 120 gives y between 25 and 95, centred vertically.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearWidth)) &&
                        (event.getX() < (getWidth() - getPaddingRight()));
                boolean isInnerHeight = (event.getY() > ((getHeight() - clearHeight) / 2)) &&
                        (event.getY() < ((getHeight() + clearHeight) / 2));
                if (isInnerWidth && isInnerHeight) {
                    setText("");
                    if (onClearListner != null) {
                        onClearListner.onClear();
                    }
                }
            }
        }
        // The event still reaches the normal handler, so cursor placement and focus keep working.
        return super.onTouchEvent(event);
    }

    public void startShake(int shakeTimes) {
        // Moves up to 10 pixels right and back; CycleInterpolator repeats that wave shakeTimes
        // times within 500 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(shakeTimes));
        translateAnimation.setDuration(500);
        startAnimation(translateAnimation);
    }

    public void setOnClearListner(OnClearListner onClearListner) {
        this.onClearListner = onClearListner;
    }
}
