/*
 * Full-screen image viewer that ForumAdapter opens over a post's images. onCreateView reads
 * startIndex and the resource list from the arguments, shows a "page / total" label, and builds a
 * ViewPager whose pages are ForumImageFragment instances. Each page change updates the label.
 * MyPageAdapter records the page on screen in currentView, and the three buttons rotate or flip
 * that page.
 */
package com.norrofen.zhuanshuchaxun.Forum;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrofen.shared.repository.bean.PostResourceBean;
import com.norrofen.shared.ui.animation.RotateType;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

public class ForumImageViewPager extends Fragment {


    private TextView pageNumber;
    /**
     * Total number of images, fixed when the view is created and used only by the label.
     */
    private int pageCount;

    private List<PostResourceBean> resourceBeanList;
    /**
     * Set by MyPageAdapter.setPrimaryItem to the page on screen; the buttons act on it.
     */
    private ForumImageFragment currentView;
    private ViewPager viewPager;
    private MyPageAdapter pageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_forum_image, container, false);

        Bundle bundle = getArguments();
        int startIndex = bundle.getInt("startIndex");
        resourceBeanList = (List<PostResourceBean>) bundle.getSerializable("resourceBeanList");
        // getArguments() is read without a null check, so this fragment must be created with both
        // arguments set.
        pageCount = resourceBeanList.size();

        pageNumber = view.findViewById(R.id.page_number);
        // For example, startIndex 2 with 5 images shows "3 / 5" before any swipe.
        String pageInfo = buildPageInfo(startIndex);
        pageNumber.setText(pageInfo);

        pageAdapter = new MyPageAdapter(
                getChildFragmentManager(), resourceBeanList);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pageAdapter);
        // Opens on the image that was tapped in the grid.
        viewPager.setCurrentItem(startIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MyPageSelectedHandler(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ImageView vertical_flip_button = view.findViewById(R.id.vertical_flip_button);
        vertical_flip_button.setOnClickListener((v) -> {
            currentView.flipImage(RotateType.VERTICAL);
        });

        ImageView rotate_button = view.findViewById(R.id.rotate_button);
        rotate_button.setOnClickListener((v) -> {
            currentView.flipImage(RotateType.ZAXIS);
        });

        ImageView horizontal_flip_button = view.findViewById(R.id.horizontal_flip_button);
        horizontal_flip_button.setOnClickListener((v) -> {
                currentView.flipImage(RotateType.HORIZONTAL);
        });

        return view;
    }

    private void MyPageSelectedHandler(int i) {
        Log.e("on page selected", "" + i);
        String pageInfo = buildPageInfo(i);
        pageNumber.setText(pageInfo);
    }

    /**
     * Turns the zero-based index into a one-based page number: index 0 of 4 gives "1 / 4".
     */
    private String buildPageInfo(int i) {
        return "" + (i + 1) + " / " + pageCount;
    }

    /**
     * An inner class and not static, so it can assign the outer currentView.
     * FragmentStatePagerAdapter creates pages on demand and keeps only saved state for pages it
     * has dropped.
     */
    private class MyPageAdapter extends FragmentStatePagerAdapter {

        private final List<PostResourceBean> resourceBeanList;

        MyPageAdapter(FragmentManager fm, List<PostResourceBean> resourceBeanList) {
            super(fm);
            this.resourceBeanList = resourceBeanList;
        }

        @Override
        public Fragment getItem(int position) {
            return ForumImageFragment.newInstance(resourceBeanList.get(position));
        }

        @Override
        public int getCount() {
            return resourceBeanList.size();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager calls this with the fragment of the page being shown, so currentView
            // follows swipes.
            currentView = (ForumImageFragment) object;
        }
    }
}
