/*
 * Builds the personal screen, where three fixed header rows and a list of option rows each open a
 * sub-screen by adding a fragment to the parent's container and pushing it onto the back stack.
 * Header clicks pass a string resource to startFragment, while list clicks read the clicked item's
 * name. Both pick the fragment by comparing that name to localized string resources, so a name
 * that matches none of them opens nothing. initUI fills itemList, and the same list backs the
 * adapter and the click listener, so a list position indexes the same item in both.
 */
package com.norrofen.zhuanshuchaxun.Mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norrofen.shared.utils.StringUtil;
import com.norrofen.shared.utils.ToastUtil;
import com.norrofen.zhuanshuchaxun.Bookmark.BookmarkFragment;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.Favorite.FavoriteFragment;
import com.norrofen.zhuanshuchaxun.Feedback.FeedbackFragment;
import com.norrofen.zhuanshuchaxun.History.HistoryFragment;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Settings.SettingsFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * “个人”界面
 */

public class MineFragment extends Fragment {
    /**
     * Option rows in display order, shared with MineListAdapter so that a clicked position maps
     * straight to its item.
     */
    private List<MineBaseItem> itemList;

    private TextView userName;
    private CircleImageView headImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initUI(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initUI(View view) {
        ListView listView = view.findViewById(R.id.option_list);
        itemList = new ArrayList<>();
        LinearLayoutCompat historyItem = view.findViewById(R.id.search_history);
        LinearLayoutCompat bookmarkItem = view.findViewById(R.id.bookmark);
        LinearLayoutCompat favoriteItem = view.findViewById(R.id.favorite);
        historyItem.setOnClickListener(v -> {
            startFragment(getString(R.string.history));
        });
        bookmarkItem.setOnClickListener(v -> {
            startFragment(getString(R.string.bookmark));
        });
        favoriteItem.setOnClickListener(v -> {
            startFragment(getString(R.string.favorite));
        });
        // Buy and feedback use the plain single-row layout and settings uses the extensible one;
        // the order of the add calls is the order on screen.
        MineItemSingle buyItem = new MineItemSingle(getString(R.string.buy), R.drawable.ic_add_shopping_cart_gray_24dp);
        itemList.add(buyItem);
        MineItemSingle feedbackItem = new MineItemSingle(getString(R.string.feedback), R.drawable.ic_email_gray_24dp);
        itemList.add(feedbackItem);
        MineItemExtensible settingsItem = new MineItemExtensible(getString(R.string.settings), R.drawable.ic_settings_gray_24dp);
        itemList.add(settingsItem);
        listView.setAdapter(new MineListAdapter(getActivity(), itemList));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Matching is by displayed name rather than by position, so reordering itemList does
            // not change which screen a row opens.
            String itemName = itemList.get(position).getName();
            Fragment fragment = null;
            if (itemName.equals(getString(R.string.buy))) {
                fragment = new BuyFragment();
            } else if (itemName.equals(getString(R.string.feedback))) {
                fragment = new FeedbackFragment();
            } else if (itemName.equals(getString(R.string.settings))) {
                fragment = new SettingsFragment();
            }
            if (fragment != null) {
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                // add rather than replace keeps this fragment under the new one, and
                // addToBackStack lets Back pop the sub-screen and show this screen again.
                ft.add(R.id.container, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
    }

    /**
     * 开启历史，书签，收藏界面的fragment
     */
    private void startFragment(String itemName) {
        // All three callers pass a string resource, so the empty branch only guards against an
        // empty string; an unmatched name leaves fragment null and nothing opens.
        if(StringUtil.isEmpty(itemName)) {
            ToastUtil.show(getActivity(), "Empty item name");
        } else {
            Fragment fragment = null;
            if (itemName.equals(getString(R.string.history))) {
                fragment = new HistoryFragment();
            } else if (itemName.equals(getString(R.string.bookmark))) {
                fragment = new BookmarkFragment();
            } else if (itemName.equals(getString(R.string.favorite))) {
                fragment = new FavoriteFragment();
            }
            if (fragment != null) {
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                ft.add(R.id.container, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        }
    }
}
