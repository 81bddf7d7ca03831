/*
 * Shows all paired-character entries from the database in a grid and opens a swipeable detail
 * pager at the tapped one. onCreateView stores the list in the static infoList, and
 * ErziXingjinViewPager reads that field directly, so this view must be created before the pager
 * is.
 */
package com.norrofen.zhuanshuchaxun.XingjinZi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

public class ErZiXingjinFragment extends Fragment {
    private ErZiXingjinAdapter adapter;
    /**
     * Static so ErziXingjinViewPager reads the same list; it is reloaded each time this view is
     * created.
     */
    public static List<XingjinziInfo> infoList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_erzixingjin, container, false);
        GridView gridView = rootView.findViewById(R.id.words_grid);
        // 从数据库中获取数据。
        infoList = MyDatabase.getInstance(getActivity()).queryAllXingjinzi();
        adapter = new ErZiXingjinAdapter(getActivity(), infoList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ErziXingjinViewPager fragment = new ErziXingjinViewPager();
                Bundle bundle = new Bundle();
                // Grid positions match pager pages because both are built from infoList in the
                // same order, so tapping the third cell passes 2.
                bundle.putInt("startIndex", position);
                fragment.setArguments(bundle);

                // 显示fragment。
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                // Adding rather than replacing leaves the grid under the pager, and the back-stack
                // entry lets Back remove the pager.
                transaction.add(R.id.container, fragment);
                transaction.commit();
            }
        });

        return rootView;
    }

}
