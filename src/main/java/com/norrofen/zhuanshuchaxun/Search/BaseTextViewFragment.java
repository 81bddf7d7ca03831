/*
 * Contract for pager pages that can mirror their text and expose its view.
 */
package com.norrofen.zhuanshuchaxun.Search;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseTextViewFragment extends Fragment {
    public abstract void flipText();
    public abstract View getTextView();
}
