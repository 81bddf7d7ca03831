/*
 * A fragment that only inflates the fragment_stamp layout, holding no arguments or state; the
 * empty public constructor lets the framework recreate it.
 */
package com.norrofen.zhuanshuchaxun.Stamp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrofen.zhuanshuchaxun.Common.BaseFragment;
import com.norrofen.zhuanshuchaxun.R;

public class StampFragment extends BaseFragment {


    public StampFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_stamp, container, false);
    }


}
