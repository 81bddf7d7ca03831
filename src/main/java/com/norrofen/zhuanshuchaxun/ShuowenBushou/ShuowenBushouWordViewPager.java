/*
 * Pages through single entries, one ShuoweBushouWordPageFragment per ShuowenBushouInfo, opening at
 * a chosen index. onCreateView reads startIndex, the serialized list and dir from its arguments
 * before it builds the adapter, because the adapter's getItem and getCount read infoList and dir.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrofen.zhuanshuchaxun.R;

import java.util.ArrayList;

// 说文部首单字页面，带viewpager的
public class ShuowenBushouWordViewPager extends Fragment {
    private ArrayList<ShuowenBushouInfo> infoList;
    private String dir;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager_shuowenbushou_word, container, false);
        Bundle bd = getArguments();

        int startIndex = bd.getInt("startIndex");
        // Unchecked cast: the caller must put an ArrayList of ShuowenBushouInfo under "infoList",
        // or a ClassCastException follows.
        infoList = (ArrayList<ShuowenBushouInfo>) bd.getSerializable("infoList");
        dir = bd.getString("dir");

        MyPageAdapter myPageAdapter = new MyPageAdapter(
                getChildFragmentManager());

        ViewPager pager = rootView
                .findViewById(R.id.view_pager);
        pager.setAdapter(myPageAdapter);
        // Called after setAdapter, so the pager already has pages to move to.
        pager.setCurrentItem(startIndex);
        return rootView;
    }

    private class MyPageAdapter extends FragmentStatePagerAdapter {
        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ShuowenBushouInfo info = infoList.get(position);
            // Each page gets its own entry and the shared dir.
            return ShuoweBushouWordPageFragment.newInstance(info, dir);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }
    }
}
