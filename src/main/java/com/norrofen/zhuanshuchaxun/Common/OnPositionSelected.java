/*
 * Lets a spinner listener be written as a lambda over the position: the default methods forward
 * each selection and ignore the nothing-selected case.
 */
package com.norrofen.zhuanshuchaxun.Common;

import android.view.View;
import android.widget.AdapterView;

/**
 * A spinner listener that only wants the selected position.
 */
public interface OnPositionSelected extends AdapterView.OnItemSelectedListener {
    void onPosition(int position);

    @Override
    default void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onPosition(position);
    }

    @Override
    default void onNothingSelected(AdapterView<?> parent) {
    }
}
