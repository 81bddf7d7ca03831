package com.norrofen.zhuanshuchaxun.Help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class CanNotDisplaySealScriptFragment extends Fragment {


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * state restore.
     */
    public CanNotDisplaySealScriptFragment() {
        // Required empty public constructor
    }

    /**
     * Shows a static help page; attachToRoot is false because the fragment manager attaches the
     * view to its container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_can_not_display_seal_script, container, false);
    }
}
