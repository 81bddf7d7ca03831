/*
 * Shows one character per page in a swipeable pager, starting at the index passed in the
 * arguments. A title and an "n/total" counter follow the selected page. The character list is read
 * from a static list on FavoriteFragment or SingleBushouFragment, chosen by the "source" argument,
 * so that list must be filled before this fragment is created. The toolbar buttons act on the page
 * the pager adapter last reported as primary: they mirror its text view, add its character to
 * favorites, or share or save a bitmap of it.
 */
package com.norrofen.zhuanshuchaxun.Bushou;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Favorite.FavoriteFragment;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Search.MirroredTextView;
import com.norrofen.zhuanshuchaxun.Utilities.ImageUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BushouHanziViewPager extends Fragment
{
    /**
     * Set by MyPageAdapter.setPrimaryItem whenever the pager settles on a page. The buttons read
     * it through getCurrentItem.
     */
    private SingleHanziFragment currentPageFragment;
    private MyPageAdapter adapter;
    private List<String> hanziList;
    private String currentHanzi;
    private int startIndex;
    private MyDatabase myDatabase;
    private MirroredTextView wordView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.viewpager_bushouhanzi, container, false);

        TextView topbarTitle = root.findViewById(R.id.top_bar_title);
        final TextView pageInfoTextView = root.findViewById(R.id.page_info);
        myDatabase = MyDatabase.getInstance(getActivity());

        ImageView mirrorButton = root.findViewById(R.id.mirror_button);
        // Flips the current page's text view and redraws it. The cast requires the page's text
        // view to be a MirroredTextView.
        mirrorButton.setOnClickListener(v ->
        {
            wordView = (MirroredTextView) adapter.getCurrentItem().getTextView();
            wordView.flipView();
            wordView.invalidate();
        });

        ImageView favoriteButton = root.findViewById(R.id.remove_favorite_button);
        favoriteButton.setOnClickListener(view ->
        {
            String hanzi = adapter.getCurrentItem().getHanzi();
            // Duplicates are refused: a character already in favorites only produces a toast.
            if (myDatabase.existsFavorite(hanzi))
            {
                ToastUtils.show(getActivity(), getString(R.string.already_exists));
            }
            else
            {
                myDatabase.insertFavorite(hanzi);
                ToastUtils.show(getActivity(), getString(R.string.add_to_favorite_success));
            }
        });

        ImageView shareButton = root.findViewById(R.id.share_button);
        shareButton.setOnClickListener(view ->
        {
            wordView = (MirroredTextView) adapter.getCurrentItem().getTextView();
            // Draws the current text view, including any mirroring, into an ARGB_8888 bitmap. The
            // save button below does the same before saving.
            Bitmap bitmap = ImageUtils.getBitmapFromView(wordView, Bitmap.Config.ARGB_8888);
            ImageUtils.shareImage(getActivity(), bitmap, getString(R.string.share_image));
        });

        ImageView saveButton = root.findViewById(R.id.save_button);
        saveButton.setOnClickListener(view ->
        {
            wordView = (MirroredTextView) adapter.getCurrentItem().getTextView();
            Bitmap bitmap = ImageUtils.getBitmapFromView(wordView, Bitmap.Config.ARGB_8888);
            ImageUtils.saveImage(getActivity(), bitmap);
        });

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            String source = bundle.getString("source");
            if (source != null && source.equals("favorite"))
            {
                hanziList = FavoriteFragment.hanziList;
            }
            else if (source != null && source.equals("bushou"))
            {
                hanziList = SingleBushouFragment.hanziList;
            }

            // With index 4 in a list of 20, the title shows the fifth character and the counter
            // reads "5/20".
            startIndex = bundle.getInt("selectedHanziIndex");
            currentHanzi = hanziList.get(startIndex);

            topbarTitle.setText(currentHanzi);
            pageInfoTextView.setText(String.valueOf(startIndex + 1) + "/" + String.valueOf(hanziList.size()));

            // Only openings from the radical list write history. An existing entry is updated,
            // otherwise a new one is inserted. Only the starting character is recorded, not the
            // pages reached by swiping.
            if (source != null && source.equals("bushou"))
            {
                if (myDatabase.existsHistory(currentHanzi))
                {
                    myDatabase.updateHistory(currentHanzi);
                }
                else
                {
                    myDatabase.insertHistory(currentHanzi);
                }
            }
        }

        // One fragment is built up front for each character, carrying its character in the "hanzi"
        // argument.
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < hanziList.size(); i++)
        {
            String hanzi = hanziList.get(i);
            SingleHanziFragment fragment = new SingleHanziFragment();
            Bundle bd = new Bundle();
            bd.putString("hanzi", hanzi);
            fragment.setArguments(bd);
            fragments.add(fragment);
        }

        ViewPager viewPager = root.findViewById(R.id.viewpager);
        adapter = new MyPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The listener is added after this jump, so onPageSelected does not run for the starting
        // page. That is why the title and counter were set earlier.
        viewPager.setCurrentItem(startIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // position is zero-based, so the counter shows position + 1.
                String title = hanziList.get(position);
                topbarTitle.setText(title);
                String info = String.valueOf(position + 1) + "/" + String.valueOf(hanziList.size());
                pageInfoTextView.setText(info);
            }
        });

        return root;
    }

    /**
     * Pages over the prebuilt fragment list. getItem returns the stored instance instead of
     * creating a new one.
     */
    private class MyPageAdapter extends FragmentStatePagerAdapter
    {
        private List<Fragment> fragments;

        public MyPageAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments)
        {
            super(supportFragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object)
        {
            // Records the page the pager currently shows, so the button handlers can reach its
            // fragment.
            currentPageFragment = (SingleHanziFragment) object;
        }

        public SingleHanziFragment getCurrentItem()
        {
            return currentPageFragment;
        }
    }
}
