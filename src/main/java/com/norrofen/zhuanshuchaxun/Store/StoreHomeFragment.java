/*
 * A fragment that only inflates fragment_store_home with no arguments or state; the empty
 * constructor lets the framework recreate it.
 */
package com.norrofen.zhuanshuchaxun.Store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.R;

public class StoreHomeFragment extends Fragment {
    public StoreHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_home, container, false);
    }
}
