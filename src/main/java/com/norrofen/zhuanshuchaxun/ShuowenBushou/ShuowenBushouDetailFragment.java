/*
 * One grid page of a bushou's entries. newInstance works out which slice of the static infoList in
 * ShuowenBushouPageViewpager the page covers. onCreateView copies that slice, pads it with "X"
 * entries to a full page, reorders it and shows it through ShuowenBushouPageAdapter. Tapping a
 * real entry opens a ShuowenBushouWordViewPager that starts at that entry.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuowenBushouDetailFragment extends Fragment {

    /**
     * Maps each grid position to the slice index shown there. It is filled in onCreate, which runs
     * before onCreateView uses it.
     */
    private Map<Integer, Integer> indexMap;

    public static ShuowenBushouDetailFragment newInstance(int pageNumber, int totalPage, int num, String dir) {
        ShuowenBushouDetailFragment fragment = new ShuowenBushouDetailFragment();
        Bundle args = new Bundle();
        int startIndex = pageNumber * num;
        // Every page ends a full page on, except the last page when the list does not divide
        // evenly. With 30 entries, num 12 and totalPage 3, page 0 ends at 12, and page 2 ends at
        // 24 + 30 % 12 = 30.
        int endIndex = (pageNumber < totalPage - 1 || ShuowenBushouPageViewpager.infoList.size() % num == 0) ?
                (pageNumber + 1) * num : ShuowenBushouPageViewpager.infoList.size() % num + startIndex;
        args.putInt("startIndex", startIndex);
        args.putInt("endIndex", endIndex);
        args.putInt("numWordsPerPage", num);
        args.putString("dir", dir);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indexMap = new HashMap<>();
        // Slice items 0 to 3 land at positions 2, 5, 8 and 11. Items 4 to 7 land at 1, 4, 7 and
        // 10, and items 8 to 11 at 0, 3, 6 and 9.
        indexMap.put(0, 8);
        indexMap.put(1, 4);
        indexMap.put(2, 0);
        indexMap.put(3, 9);
        indexMap.put(4, 5);
        indexMap.put(5, 1);
        indexMap.put(6, 10);
        indexMap.put(7, 6);
        indexMap.put(8, 2);
        indexMap.put(9, 11);
        indexMap.put(10, 7);
        indexMap.put(11, 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shuowenbushou_detail, container, false);
        Bundle args = getArguments();
        int startIndex = args.getInt("startIndex");
        int endIndex = args.getInt("endIndex");
        int numberOfWords = args.getInt("numWordsPerPage");
        String dir = args.getString("dir");

        // A copy of the page's part of the static infoList, so padding a short page with "X"
        // entries leaves that list as it is.
        List<ShuowenBushouInfo> sublist = new ArrayList<>(ShuowenBushouPageViewpager.infoList.subList(startIndex, endIndex));
        if (sublist.size() < numberOfWords) {
            for (int i = sublist.size(); i < numberOfWords; ++i) {
                sublist.add(new ShuowenBushouInfo("X"));
            }
        }

        List<ShuowenBushouInfo> reorderedList = reorderList(sublist);

        ShuowenBushouPageAdapter adapter = new ShuowenBushouPageAdapter(getActivity(), reorderedList, dir);

        GridView pageGrid = view.findViewById(R.id.grid_view);
        pageGrid.setAdapter(adapter);

        // Copied into an ArrayList because putSerializable below needs a Serializable, which the
        // List type does not promise.
        final ArrayList<ShuowenBushouInfo> finalInfoList = new ArrayList<ShuowenBushouInfo>(reorderedList.size());
        finalInfoList.addAll(reorderedList);


        pageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Padding cells ignore taps. The grid index equals the list index because the
                // adapter holds the same reordered order.
                if (finalInfoList.get(index).getWord().equals("X")) return;
                ShuowenBushouWordViewPager viewPager = new ShuowenBushouWordViewPager();
                Bundle args1 = new Bundle();
                args1.putInt("startIndex", index);
                args1.putSerializable("infoList", finalInfoList);
                args1.putString("dir", dir);
                viewPager.setArguments(args1);
                // The word pager is added, with a back stack entry, to the manager that holds this
                // page's parent fragment, so back returns to this grid.
                getParentFragment().getParentFragmentManager().beginTransaction().add(R.id.container, viewPager).addToBackStack(null).commit();
            }
        });

        return view;
    }

    private List<ShuowenBushouInfo> reorderList(final List<ShuowenBushouInfo> infoList) {
        // Needs exactly twelve entries. A shorter list is indexed past its end through the map,
        // and a longer one finds no key for position 12.
        List<ShuowenBushouInfo> ret = new ArrayList<ShuowenBushouInfo>(infoList);
        for (int i = 0; i < infoList.size(); ++i) {
            ret.set(i, infoList.get(indexMap.get(i)));
        }
        return ret;
    }
}
