/*
 * Renders the entered text once per font, each font on its own tab of a ViewPager. A search
 * converts the input with MyDatabase.fanTojianString, records it in local history and a remote
 * log, then refills the shared fragment list with new pages carrying the text and calls
 * notifyDataSetChanged so the pager rebuilds them. FontPageAdapter writes the page in front to
 * primaryFragment, and the flip, save and share buttons act on that page. Selecting any tab past
 * the first without the advanced purchase opens a purchase dialog, and save and share check
 * write-storage permission, requesting it with codes 100 and 101.
 */
package com.norrofen.zhuanshuchaxun.Search;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrofen.shared.repository.bean.SearchLogBean;
import com.norrofen.shared.utils.DeviceUtil;
import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Linmo.LinmoFragment;
import com.norrofen.zhuanshuchaxun.Preview.PreviewFragment;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ImageUtils;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PinyinSearchFragment extends Fragment {
    private FontPageAdapter adapter;
    private ViewPager viewPager;
    /**
     * Page currently in front, written by FontPageAdapter.setPrimaryItem; flip, save and share
     * reach it through getPrimaryFragment.
     */
    private BaseTextViewFragment primaryFragment;
    private ClearableEditText searchBox;
    /**
     * Same list object the adapter holds, so clearing and refilling it in onSearchButtonClick
     * changes what getItem returns.
     */
    private List<BaseTextViewFragment> fragmentList;
    private List<String> fontNames;
    /**
     * Tab titles; the adapter's page count is this list's size while getItem indexes fragmentList,
     * so both lists need one entry per font in the same order.
     */
    private List<String> fontDisplayNameList;
    /**
     * Last accepted query after fanTojianString; stays empty until a search passes the check, and
     * favourite, Linmo, save and share refuse to run while it is empty.
     */
    private String searchWords = "";

    /**
     * Serves the per-font pages in list order and reports which page ViewPager puts in front.
     */
    private class FontPageAdapter extends FragmentStatePagerAdapter {
        private List<BaseTextViewFragment> fragmentList;
        private List<String> pageTitles;

        FontPageAdapter(FragmentManager fm, List<BaseTextViewFragment> fragmentList, List<String>pageTitles) {
            super(fm);
            this.fragmentList = fragmentList;
            this.pageTitles = pageTitles;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }


        @Override
        public int getCount() {
            return pageTitles.size();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // ViewPager calls this for the page now in front; storing it in the outer field is how
            // the action buttons know which page to flip or capture.
            primaryFragment = (BaseTextViewFragment) object;
        }

        BaseTextViewFragment getPrimaryFragment() {
            return primaryFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (pageTitles.get(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells ViewPager that no existing page keeps its place, so
            // notifyDataSetChanged discards them all and calls getItem again, picking up the new
            // fragments from a search.
            return POSITION_NONE;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pinyin_search, container, false);
        searchBox = view.findViewById(R.id.searchBox);
        TextView searchButton = view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchButtonClick();
            }
        });
        searchBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Checking ACTION_DOWN makes one Enter press search once, and returning false lets
                // the key continue to the field.
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER)
                    onSearchButtonClick();
                return false;
            }
        });
        searchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("ServiceCast")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posting defers the keyboard request to a later pass of the UI thread, after
                    // the focus change has completed.
                    searchBox.post(new Runnable() {
                        public void run() {
                            InputMethodManager inputManager =
                                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            }
        });
        // Comes after the focus listener is set, so this first focus opens the keyboard as the
        // screen appears.
        searchBox.requestFocus();
        fontDisplayNameList = MyDatabase.getInstance(getActivity()).getDisplayName();
        // Names from the database are passed through MiscUtils.getDisplayName; the result supplies
        // the tab titles and the name sent to PreviewFragment.
        fontDisplayNameList = MiscUtils.getDisplayName(getActivity(), fontDisplayNameList);
        fontNames = MyDatabase.getInstance(getActivity()).getFontNames();
        fragmentList = new ArrayList<>();
        // One page per font showing the place_holder string until a search runs; page j uses
        // fontNames j and tab title j.
        for(int j = 0; j < fontNames.size(); j++) {
            SearchTabFragment fragment = new SearchTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fontName", fontNames.get(j));
            bundle.putString("text", getString(R.string.place_holder));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        adapter = new FontPageAdapter(getChildFragmentManager(), fragmentList, fontDisplayNameList);
        viewPager = view.findViewById(R.id.viewpager_font);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only page 0 is free; landing on any other page without the advanced purchase
                // opens the dialog with restorePage true, which returns the pager to page 0.
                if (i > 0 && PurchaseUtils.getAdvancedVersionPurchased(requireActivity()) == false)
                    fontNotAvailable(true, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tabstrip_font);
        // Links tabs to the pager so titles come from getPageTitle and a tab tap changes the page,
        // which also triggers the purchase check above.
        tabLayout.setupWithViewPager(viewPager);
        ImageView saveButton = view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        ImageView favoriteButton = view.findViewById(R.id.favorite_button);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the last searched words, not whatever the box holds now.
                addImageToFavorite(searchWords);
            }
        });
        ImageView flipButton = view.findViewById(R.id.flip_button);
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on the page currently in front, as recorded by setPrimaryItem.
                adapter.getPrimaryFragment().flipText();
            }
        });
        ImageView linmoButton = view.findViewById(R.id.linmo_button);
        linmoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment writeFragment = new LinmoFragment();
                // Needs a prior search; the searched words travel to LinmoFragment under the
                // writeText key.
                if (StringUtils.isNullOrEmpty(searchWords)) {
                    ToastUtils.show(getActivity(), getString(R.string.please_input_Chinese));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("writeText", searchWords);
                    writeFragment.setArguments(bundle);
                    // Added over this screen in R.id.container with a back stack entry, so Back
                    // returns to the search results.
                    getParentFragmentManager().beginTransaction().add(R.id.container, writeFragment).addToBackStack(null).commit();
                }
            }
        });
        ImageView shareButton = view.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });
        return view;
    }

    private void onSearchButtonClick() {
        // The empty check runs on the converted string, not the raw box text.
        searchWords = searchBox.getText().toString();
        searchWords = MyDatabase.getInstance(getActivity()).fanTojianString(searchWords);
        if (StringUtils.isNullOrEmpty(searchWords)) {
            ToastUtils.show(getActivity(), getString(R.string.please_input_Chinese));
        } else {
            // After a valid query: close the keyboard, log it, then rebuild every page with the
            // new text.
            hideKeyboard();
            insertHistory(searchWords);
            // New fragments replace the old ones in the shared list; notifyDataSetChanged then
            // makes the pager rebuild them, as getItemPosition returns POSITION_NONE.
            fragmentList.clear();
            for(int j = 0; j < fontNames.size(); j++) {
                SearchTabFragment fragment = new SearchTabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("fontName", fontNames.get(j));
                bundle.putString("text", searchWords);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void insertHistory(final String text) {
        // History and the remote log get trimmed text while the pages show the untrimmed
        // searchWords; text that trims to empty skips both.
        String str = text.trim();
        if (!StringUtils.isNullOrEmpty(str)) {
            // An existing entry goes to updateHistory rather than a second insertHistory.
            boolean exist = MyDatabase.getInstance(getActivity()).existsHistory(str);
            if (exist)
                MyDatabase.getInstance(getActivity()).updateHistory(str);
            else
                MyDatabase.getInstance(getActivity()).insertHistory(str);

            String osVersion = "android " + Build.VERSION.RELEASE;
            String modelName = DeviceUtil.getDeviceName();
            String appName = AppInfoUtils.getName(getActivity());
            String appPackage = AppInfoUtils.getPackageName(getActivity());
            String appVersion = AppInfoUtils.getVersionName(getActivity());

            // Arguments in order: trimmed text, the literal 1, app name, package, version, OS
            // string, device model and a fixed label for this screen's search type.
            SearchLogBean searchLogBean = new SearchLogBean(str, 1, appName, appPackage, appVersion, osVersion, modelName, "拼音");
            SearchLog searchLog = new SearchLog();
            searchLog.insert(getActivity(), searchLogBean);
        }
    }

    private void hideKeyboard() {
        // The window token comes from whichever view holds focus; with no focused view the call is
        // skipped.
        View view = Objects.requireNonNull(requireActivity()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Dialog for a locked font page at index pos. With restorePage true, each path out, including
     * Back or an outside tap via the dismiss listener, sets the pager back to page 0.
     */
    private void fontNotAvailable(final boolean restorePage, final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_font));
        builder.setMessage(getString(R.string.buy_font_message));
        builder.setPositiveButton(getString(R.string.buy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideKeyboard();
                dialog.dismiss();
                // Buy opens BuyFragment over this screen with slide animations and a back stack
                // entry.
                BuyFragment buyFragment = new BuyFragment();
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.setCustomAnimations(
                        R.animator.enter_from_right, R.animator.exit_to_right, R.animator.enter_from_right, R.animator.exit_to_right);
                transaction.add(R.id.container, buyFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                if (restorePage)
                    viewPager.setCurrentItem(0);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (restorePage)
                    viewPager.setCurrentItem(0);
            }
        });
        builder.setNeutralButton(getString(R.string.try_it), (dialog, which) -> {
            Bundle bundle = new Bundle();
            // pos is the tab index, so it selects the matching display name, passed to
            // PreviewFragment under selectedFont.
            bundle.putString("selectedFont", fontDisplayNameList.get(pos));
            Fragment fragment = new PreviewFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.animator.enter_from_right, R.animator.exit_to_right, R.animator.enter_from_right, R.animator.exit_to_right);
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
            if (restorePage)
                viewPager.setCurrentItem(0);
        });
        // Runs on every dismissal, so it also covers Back and taps outside the dialog.
        builder.setOnDismissListener(dialog -> {
            if (restorePage)
                viewPager.setCurrentItem(0);
        });
        builder.show();
    }


    private void requestPermission(int code) {
        // The request code comes back in onRequestPermissionsResult, where 100 resumes saving and
        // 101 resumes sharing.
        AndPermission.with(this).
                requestCode(code).
                permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission routes the system result to onSucceed or onFailed with the request code,
        // which picks the action to resume.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int i, @NonNull List<String> list) {
                if (i == 100) {
                    Bitmap bitmap;
                    // Same capture as saveImage: the front page's view drawn into an ARGB_8888
                    // bitmap.
                    bitmap = ImageUtils.getBitmapFromView(adapter.getPrimaryFragment().getView(), Bitmap.Config.ARGB_8888);
                    ImageUtils.saveImage(getActivity(), bitmap);
                }
                else if (i == 101) {
                    Bitmap bitmap;
                    bitmap = ImageUtils.getBitmapFromView(adapter.getPrimaryFragment().getView(), Bitmap.Config.ARGB_8888);
                    ImageUtils.shareImage(getActivity(), bitmap, getString(R.string.share_image));
                }
            }

            @Override
            public void onFailed(int i, @NonNull List<String> list) {
                // A refusal only shows a toast for the action that was waiting.
                if (i == 100) {
                    ToastUtils.show(getActivity(), getString(R.string.save_failed_by_permission));
                } else if (i == 101) {
                    ToastUtils.show(getActivity(), getString(R.string.share_failed_by_permission));
                }
            }
        });
    }

    private void addImageToFavorite(String word) {
        // searchWords has already passed the search check, so an empty string here means no search
        // has run yet.
        if (word.equals("")) {
            ToastUtils.show(getActivity(), getString(R.string.please_input_Chinese), Toast.LENGTH_SHORT);
        } else {
            // Checked first, so saving a word twice shows already_exists instead of inserting
            // again.
            boolean isNew = !MyDatabase.getInstance(getActivity()).existsFavorite(word);
            if (isNew) {
                MyDatabase.getInstance(getActivity()).insertFavorite(word);
                ToastUtils.show(getActivity(), getString(R.string.add_to_favorite_success), Toast.LENGTH_SHORT);
            } else
                ToastUtils.show(getActivity(), getString(R.string.already_exists), Toast.LENGTH_SHORT);
        }
    }

    private void saveImage() {
        // Nothing to capture before a search, since the pages still show the placeholder.
        if (searchWords.equals("")) {
            ToastUtils.show(getActivity(), getString(R.string.please_input_Chinese));
        } else {
            Bitmap bitmap;
            // With permission the image is saved at once; without it the request goes out with
            // code 100 and saving happens later in onRequestPermissionsResult, only if granted.
            if (AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                bitmap = ImageUtils.getBitmapFromView(adapter.getPrimaryFragment().getView(), Bitmap.Config.ARGB_8888);
                ImageUtils.saveImage(getActivity(), bitmap);
            } else
                requestPermission(100);
        }
    }

    private void shareImage() {
        if (searchWords.equals("")) {
            ToastUtils.show(getActivity(), getString(R.string.please_input_Chinese), Toast.LENGTH_SHORT);
        } else {
            Bitmap bitmap;
            // Same flow as saveImage, with code 101 so a granted request resumes sharing.
            if (AndPermission.hasPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                bitmap = ImageUtils.getBitmapFromView(adapter.getPrimaryFragment().getView(), Bitmap.Config.ARGB_8888);
                ImageUtils.shareImage(requireActivity(), bitmap, getString(R.string.share_image));

            } else
                requestPermission(101);
        }
    }
}
