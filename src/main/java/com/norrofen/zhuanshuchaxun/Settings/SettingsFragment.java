/*
 * Lists four settings rows through CommonListAdapter and, on a tap, picks the screen by comparing
 * the row's text with the same string resources used to build the rows. The chosen screen is added
 * over this one on the activity's container and pushed on the back stack, so back returns here.
 */
package com.norrofen.zhuanshuchaxun.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.About.AboutFragment;
import com.norrofen.zhuanshuchaxun.Common.CommonListAdapter;
import com.norrofen.zhuanshuchaxun.Common.CommonListItem;
import com.norrofen.zhuanshuchaxun.Help.HelpFragment;
import com.norrofen.zhuanshuchaxun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings entries; each row opens its screen, matched by its text.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // List order is row order; the click handler reads items by position.
        List<CommonListItem> items = new ArrayList<>();
        items.add(new CommonListItem(R.drawable.ic_color_lens_gray_24dp, getString(R.string.font_color)));
        items.add(new CommonListItem(R.drawable.ic_brush_gray_24dp, getString(R.string.linmo)));
        items.add(new CommonListItem(R.drawable.ic_help_outline_gray_24dp, getString(R.string.help)));
        items.add(new CommonListItem(R.drawable.ic_info_outline_gray_24dp, getString(R.string.about)));

        ListView listView = view.findViewById(R.id.settingsList);
        listView.setAdapter(new CommonListAdapter(getActivity(), items));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Matching on text rather than position keeps the handler right if rows are reordered,
            // but two rows with equal text would open the same screen.
            String text = items.get(position).getText();
            // Stays null when the text matches no known entry, in which case the tap does nothing.
            Fragment fragment = null;
            if (text.equals(getString(R.string.font_color))) {
                fragment = new SearchSettingsFontColor();
            } else if (text.equals(getString(R.string.linmo))) {
                fragment = new LinmoSettingsFragment();
            } else if (text.equals(getString(R.string.help))) {
                fragment = new HelpFragment();
            } else if (text.equals(getString(R.string.about))) {
                fragment = new AboutFragment();
            }
            if (fragment != null) {
                // Adds rather than replaces, so this list stays underneath; the same enter and
                // exit animations run again when the entry is popped.
                getParentFragmentManager().beginTransaction()
                        .setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,
                                R.animator.enter_from_right, R.animator.exit_to_right)
                        .add(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
        return view;
    }
}
