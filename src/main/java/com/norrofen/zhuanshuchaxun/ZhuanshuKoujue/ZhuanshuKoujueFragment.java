/*
 * Shows a nine-column grid of page numbers 1 to 97 for a BeitieBean built in code, and opens
 * BeitieViewPagerFragment at the tapped page. onCreateView fills the bean by hand instead of
 * loading it, makes one BeitiePageNumberItem per image and adds a click listener that checks the
 * advanced-version purchase before it navigates. startViewPagerFragment turns the one-based page
 * number into a zero-based image index and pushes the viewer onto the back stack.
 */
package com.norrofen.zhuanshuchaxun.ZhuanshuKoujue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.Beitie.BeitiePageIndexAdapter;
import com.norrofen.zhuanshuchaxun.Beitie.BeitiePageIndexItemDecoration;
import com.norrofen.zhuanshuchaxun.Beitie.BeitiePageNumberItem;
import com.norrofen.zhuanshuchaxun.Beitie.BeitieViewPagerFragment;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhuanshuKoujueFragment extends Fragment {
    private RecyclerView recyclerView;
    private BeitiePageIndexAdapter pageIndexAdapter;
    private List<BeitiePageNumberItem> pageIndexList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zhuanshukoujue, container, false);

        // 创建一个BeitieBean对象。
        BeitieBean item = new BeitieBean();
        item.id = 800000;
        item.name = getString(R.string.zhuanshukoujue);
        item.shujia = "";
        // image_count drives the loop below, so 97 yields cells labelled "1" to "97".
        item.image_count = 97;
        item.shiwen = "";

        // 创建项目列表。
        List<BeitiePageNumberItem> pageList = new ArrayList<BeitiePageNumberItem>();
        for (int i = 1; i <= item.image_count; i++) {
            BeitiePageNumberItem pageItem = new BeitiePageNumberItem(String.valueOf(i));
            pageList.add(pageItem);
        }

        // 显示网格。
        recyclerView = rootView.findViewById(R.id.page_id);
        pageIndexAdapter = new BeitiePageIndexAdapter(getActivity(), pageList);
        // Nine spans laid out in columns that scroll vertically.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(9, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        // 设置网格项的间距。
        BeitiePageIndexItemDecoration pageIndexItemDecoration = new BeitiePageIndexItemDecoration(10);
        recyclerView.addItemDecoration(pageIndexItemDecoration);

        recyclerView.setAdapter(pageIndexAdapter);

        pageIndexAdapter.setOnItemClickListener((position, view) -> {
            // Position starts from 0.
            int pageNumber = Integer.parseInt(pageList.get(position).getPageNumber());
            // Without the purchase, only positions 0 to 10 (pages 1 to 11) open; position 11 (page
            // 12) and every later one shows the toast instead.
            if (!PurchaseUtils.getAdvancedVersionPurchased(requireActivity()) && position > 10) {
                ToastUtils.show(getActivity(), getString(R.string.only_first_5_pages));
            } else {
                startViewPagerFragment(pageNumber, item);
            }
        });

        return rootView;
    }

    /**
     * 开始动画浏览。
     *
     * @param pageNumber 页码。
     */
    private void startViewPagerFragment(int pageNumber, BeitieBean item) {
        Bundle bundle = new Bundle();
        // Converts to the viewer's zero-based index, so page 1 becomes 0 and page 97 becomes 96.
        bundle.putInt("selectedImageIndex", pageNumber - 1);
        bundle.putSerializable("beitieBean", item);

        BeitieViewPagerFragment beitieViewPagerFragment = new BeitieViewPagerFragment();
        beitieViewPagerFragment.setArguments(bundle);

        // 显示fragment。
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The pop animations match the enter and exit ones, so Back slides the viewer out to the
        // right.
        transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,
                R.animator.enter_from_right, R.animator.exit_to_right);

        // Adding keeps the page grid underneath, and the back-stack entry lets Back return to it.
        transaction.add(R.id.container, beitieViewPagerFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
