/*
 * Loads all editions from MyDatabase into a list; tapping a row opens ShuowenBushouChapterFragment
 * with that edition's folder and author, provided it is the first row or the advanced version is
 * purchased. Otherwise a dialog offers BuyFragment. Both screens are pushed through showFragment
 * onto the activity container.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

/**
 * The editions of the Shuowen radicals. The first is free; the others need the advanced version.
 */
public class ShuowenBushouFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shuowenbushou, container, false);
        TextView title = view.findViewById(R.id.navigation_title);
        title.setText(getString(R.string.shuowen_bushou));
        ImageView back = view.findViewById(R.id.back_button);
        back.setOnClickListener(v -> getActivity().onBackPressed());

        // infoList is shared by the adapter and the click handler, so a position indexes the same
        // edition in both.
        List<ShuowenbusouListInfo> infoList = MyDatabase.getInstance(getActivity()).queryAllShuowenInfo();
        ListView listView = view.findViewById(R.id.content_view);
        listView.setAdapter(new ShuowenbushouListAdapter(getActivity(), infoList));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Position 0 is the free edition; the purchase flag is read at tap time, so a purchase
            // made meanwhile unlocks rows without reloading this list.
            if (position == 0 || PurchaseUtils.getAdvancedVersionPurchased(requireActivity())) {
                Bundle args = new Bundle();
                // The chapter screen receives only dir and author; title, description and image
                // stay with this list.
                args.putString("dir", infoList.get(position).getDir());
                args.putString("author", infoList.get(position).getAuthor());
                ShuowenBushouChapterFragment fragment = new ShuowenBushouChapterFragment();
                fragment.setArguments(args);
                showFragment(fragment);
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(getString(R.string.note));
                alert.setMessage(getString(R.string.version_need_to_buy));
                alert.setPositiveButton(getString(R.string.buy), (dialog, which) -> showFragment(new BuyFragment()));
                alert.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                alert.show();
            }
        });
        return view;
    }

    /**
     * Adds the screen over this one with slide animations and a back-stack entry, so back removes
     * it and shows this list again.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,
                R.animator.enter_from_right, R.animator.exit_to_right);
        transaction.add(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
