/*
 * Pages through all paired-character entries one detail fragment at a time, starting at the entry
 * tapped in the grid. onCreateView builds a detail fragment for every item in
 * ErZiXingjinFragment.infoList up front, hands the list to MyPagerAdapter and jumps to the
 * "startIndex" argument. The eye icon flips the shared show-transcription setting, saves it
 * through ConfigUtils and pushes it to the pages whose views currently exist.
 */
package com.norrofen.zhuanshuchaxun.XingjinZi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class ErziXingjinViewPager extends Fragment {
    private MyPagerAdapter adapter;
    private List<XingjinziInfo> infoList;
    private boolean showFlag = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_erzixingjin_viewpager, container, false);
        List<Fragment> pageList = new ArrayList<Fragment>();
        // Reads the static list that ErZiXingjinFragment fills, so indexes here match the grid
        // positions and startIndex.
        infoList = ErZiXingjinFragment.infoList;

        // Each page carries its own entry in its arguments rather than an index into the shared
        // list.
        for (int i = 0; i < infoList.size(); i++) {
            ErziXingjinDetailFragment fragment = new ErziXingjinDetailFragment();
            Bundle detailArgs = new Bundle();
            detailArgs.putSerializable("xingjinziinfo", infoList.get(i));
            fragment.setArguments(detailArgs);
            pageList.add(fragment);
        }

        int startIndex = getArguments().getInt("startIndex");

        // The child fragment manager makes the pages belong to this fragment, so they are
        // destroyed with it when the pager is popped.
        adapter = new MyPagerAdapter(getChildFragmentManager(), pageList);
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startIndex);


        // Starts from the saved setting, not the field default, so the first tap inverts what the
        // pages currently show.
        showFlag = ConfigUtils.getShowShiwenFlag(getActivity());
        ImageView imageView = rootView.findViewById(R.id.visible_flag);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the flag lets detail pages created later read it in their own
                // onCreateView. The pages the pager has built already are updated directly here.
                showFlag = !showFlag;
                ConfigUtils.setShowShiwenFlag(getActivity(), showFlag);
                for (Fragment fragment : pageList) {
                    // Pages the pager has not created yet, or has already removed, return null
                    // from getView and are skipped.
                    if (fragment.getView() != null) {
                        ((ErziXingjinDetailFragment) fragment).showShiwen(showFlag);
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Holds the page fragments it was given.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The same list the click handler walks, so a toggle reaches every page this adapter hands
         * out.
         */
        private List<Fragment> fragmentList;

        MyPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
