/*
 * Shows one category's entries split into pages of numWordsPerPage, with a "current/total" page
 * indicator. onCreateView reads dir, the title text and the category from its arguments and
 * queries the database into the static infoList. It then computes numFragments and attaches a
 * pager whose adapter creates one ShuowenBushouDetailFragment per page. infoList and numFragments
 * are static, so they are shared by every instance and overwritten each time onCreateView runs.
 * Detail fragments receive only the position, page count, page size and dir, not the list itself.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

public class ShuowenBushouPageViewpager extends Fragment {
    /**
     * Static, so the latest onCreateView decides the page count seen by every instance and by the
     * adapter.
     */
    public static int numFragments;
    public static int numWordsPerPage = 12;
    private String dir;
    /**
     * Public and static, refilled from the database on each onCreateView.
     */
    public static List<ShuowenBushouInfo> infoList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.viewpager_shuowenbushou_page, container, false);
        // getArguments must not be null; a missing "catagory" key reads as 0, the Bundle default
        // for ints.
        Bundle bd = getArguments();
        dir = bd.getString("dir");
        String textVal = bd.getString("text");
        TextView textView = rootView.findViewById(R.id.title);
        textView.setText(textVal);

        int catagory = bd.getInt("catagory");
        ShuowenBushouPageViewpager.infoList = MyDatabase
                .getInstance(getActivity()).queryShuowenBushouByCatagory(catagory);

        numFragments = calculateNumFragments(infoList.size(), numWordsPerPage);
        final TextView pageNumber = rootView.findViewById(R.id.page_number);
        // The pager opens on index 0, so the indicator starts at 1.
        pageNumber.setText("1/" + String.valueOf(numFragments));


        ViewPager pager = rootView
                .findViewById(R.id.view_pager);
        pager.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // index is zero-based, so the third page shows "3/N".
                String text = String.valueOf(index + 1) + "/"
                        + String.valueOf(numFragments);
                pageNumber.setText(text);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        return rootView;
    }

    /**
     * Ceiling division: 25 items with page size 12 give 25 % 12 = 1 and 25 / 12 = 2, so 3 pages;
     * 24 items give exactly 2; 0 items give 0 pages. A pageSize of 0 throws ArithmeticException.
     */
    private int calculateNumFragments(int numTotal, int pageSize) {
        int modulo = numTotal % pageSize;
        int division = numTotal / pageSize;
        int numFragment;
        if (modulo != 0) {
            numFragment = division + 1;
        } else {
            numFragment = division;
        }
        return numFragment;
    }

    private class MyPageAdapter extends FragmentStatePagerAdapter {
        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new page fragment on each call, keyed only by its position.
            return ShuowenBushouDetailFragment.newInstance(position, numFragments, numWordsPerPage, dir);
        }

        @Override
        public int getCount() {
            return numFragments;
        }
    }
}
