/*
 * Shows help as a list holding one row, labelled with the can_not_display_seal_script string,
 * which opens CanNotDisplaySealScriptFragment when tapped. onCreateView inflates the layout,
 * builds the row list, hands it to CommonListAdapter and registers a click listener that reads the
 * tapped row back from that same list.
 */
package com.norrofen.zhuanshuchaxun.Help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.Common.CommonListAdapter;
import com.norrofen.zhuanshuchaxun.Common.CommonListItem;
import com.norrofen.zhuanshuchaxun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class HelpFragment extends Fragment {


    public HelpFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        ListView helpList = view.findViewById(R.id.help_list);
        List<CommonListItem> items = new ArrayList<>();
        items.add(new CommonListItem(R.drawable.ic_help_outline_gray_24dp,
                getString(R.string.can_not_display_seal_script)));

        helpList.setAdapter(new CommonListAdapter(getActivity(), items));
        helpList.setOnItemClickListener((parent, view1, position, id) -> {
            // Rows are matched by their displayed text, not their position, so each new row needs
            // a distinct label and its own branch here; a row with no matching branch ignores
            // taps.
            if (items.get(position).getText().equals(getString(R.string.can_not_display_seal_script)))
            {
                CanNotDisplaySealScriptFragment fragment = new CanNotDisplaySealScriptFragment();
                // Adding rather than replacing keeps this list underneath the detail page in
                // R.id.container, and the back-stack entry lets Back remove the page again.
                getParentFragmentManager().beginTransaction()
                        .setCustomAnimations(R.animator.enter_from_right,
                                R.animator.exit_to_right,
                                R.animator.enter_from_right,
                                R.animator.exit_to_right)
                        .add(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

        return view;
    }
}
