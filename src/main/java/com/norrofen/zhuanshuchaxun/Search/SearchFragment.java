/*
 * Shows a typed query as large glyphs in a font the user picks, and offers mirroring, favorites,
 * saving, sharing and occasional interstitial ads around each search. onCreateView wires every
 * listener; a search (Enter key or button) goes through onSearchButtonClick, which renders the
 * text, records history and a remote log, then may show a one-time prompt. The fields searchWords,
 * flipped and fontName carry state between callbacks: searchWords gates the favorite/save/share
 * actions, and fontName is passed to the preview screen. Save and share need the storage
 * permission, and if it is missing they resume through onRequestPermissionsResult using request
 * codes 100 and 101.
 */
package com.norrofen.zhuanshuchaxun.Search;

import android.Manifest;
import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Preview.PreviewFragment;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;
import com.norrofen.zhuanshuchaxun.Utilities.DeviceUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ImageUtils;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 主页查询的 Fragment
 */
public class SearchFragment extends Fragment {
    private ClearableEditText searchBox;
    private MirroredTextView textView;
    private TextView flipFlag;
    private MyDatabase myDatabase;
    private InterstitialAd interstitial;
    private AdRequest adRequest;

    /**
     * Last submitted query, kept as typed rather than converted; it starts empty, so favorite,
     * save and share refuse to run until a search has been made.
     */
    private String searchWords = "";
    private String fontName;
    private Typeface hyzs;
    /**
     * Mirrored state of textView, toggled only in flipTextView, so the label in flipFlag stays in
     * step with the view.
     */
    private boolean flipped = false;
    private Spinner fontSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        searchBox = rootView.findViewById(R.id.searchBox);
        textView = rootView.findViewById(R.id.textView);
        flipFlag = rootView.findViewById(R.id.flip_flag);
        flipFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipTextView();
            }
        });

        // hyzs is the face textView uses before the spinner applies a choice.
        hyzs = TypeFaceHelper.createTypeface(getActivity(), "hyzs.ttf");
        TypeFaceHelper.createTypeface(getActivity(), "fzxz.ttf");
        TypeFaceHelper.createTypeface(getActivity(), "jwdz.ttf");
        TypeFaceHelper.createTypeface(getActivity(), "fjz.ttf");
        TypeFaceHelper.createTypeface(getActivity(), "jgw.ttf");

        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setTypeface(hyzs);

        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Ads are set up only at register level 0; at any other level interstitial and adRequest
        // stay null, and loadAdEveryTwentyTimes checks the same level before touching them.
        int registerLevel = ConfigUtils.getRegisterLevel(getActivity());
        if (registerLevel == 0) {
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            adRequest = new AdRequest.Builder().build();
            // The ad is shown as soon as it finishes loading, so each loadAd call leads straight
            // to a display.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    displayInterstitial();
                }
            });
        }

        myDatabase = MyDatabase.getInstance(getActivity());

        if (ConfigUtils.getAutoPopupSoftKeyboard(getActivity())) {
            // 自动弹出软键盘
            searchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Posting defers showSoftInput until after the focus change has been
                        // handled, when the field can accept input.
                        searchBox.post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager)
                                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
                            }
                        });
                    }
                }
            });
        }
        searchBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN gives one search per Enter press instead of two (down
                // and up).
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            onSearchButtonClick();
                            break;
                        default:
                            break;
                    }
                }
                // Returning false lets the EditText still receive the key event itself.
                return false;
            }
        });
        Button searchButton = rootView.findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchButtonClick();
            }
        });

        // Clearing the box also blanks the rendered result, but searchWords keeps the last query.
        searchBox.setOnClearListner(new ClearableEditText.OnClearListner() {
            @Override
            public void onClear() {
                textView.setText("");
            }
        });

        // Spinner init
        fontSpinner = rootView.findViewById(R.id.font);
        // fontList labels and fontFileNames are both indexed by the spinner position, so the two
        // lists must stay aligned entry for entry.
        List<String> usedFontNameList = myDatabase.getDisplayName();
        final List<String> fontList = MiscUtils.getDisplayName(getActivity(), usedFontNameList);
        final List<String> fontFileNames = myDatabase.getFontNames();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinneritem_choosefont,
                fontList);
        adapter.setDropDownViewResource(R.layout.dropdownitem_choosefont);
        fontSpinner.setAdapter(adapter);
        // Selecting position 0 makes the listener apply the first font once the spinner is laid
        // out.
        fontSpinner.setSelection(0);

        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            Typeface selectedTypeface = null;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // fontName is stored before the purchase check so that the "try it" button in
                // fontNotAviliable can pass the rejected font to the preview.
                fontName = fontList.get(position);
                // Only the first entry is free without the advanced purchase.
                if (position > 0 && !PurchaseUtils.getAdvancedVersionPurchased(requireActivity())) {
                    fontNotAviliable();
                    return;
                }
                // Only reached for position 0 or when the advanced version is bought; the chosen
                // face is also made the shared current typeface through TypeFaceHelper.
                selectedTypeface = TypeFaceHelper.createTypeface(getActivity(), fontFileNames.get(position));
                TypeFaceHelper.setCurrentTypeface(selectedTypeface);
                textView.setTypeface(selectedTypeface);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 操作菜单按钮
        final ImageView actionButton = rootView.findViewById(R.id.action_menu);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(getActivity(), actionButton);
                menu.getMenuInflater().inflate(R.menu.menu_search, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.menu_add_favorite) {
                            addImageToFavorite();
                        } else if (item.getItemId() == R.id.menu_share_image) {
                            shareImage();
                        } else if (item.getItemId() == R.id.menu_save_image) {
                            saveImage();
                        }
                        return true;
                    }
                });
                menu.show();
            }
        });
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling flips the text only if it moves more than 100 pixels sideways and is
                // faster horizontally than vertically; for example, a 150 px swipe at velocity
                // (800, 200) flips, while a mostly vertical scroll does not.
                if (Math.abs((int) (e2.getX() - e1.getX())) > 100 && Math.abs(velocityX) > Math.abs(velocityY)) {
                    flipTextView();
                }
                return true;
            }
        };
        final GestureDetector detector = new GestureDetector(getActivity(), simpleOnGestureListener);

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result lets it consume taps and flings on the text.
                return detector.onTouchEvent(event);
            }
        });

        return rootView;
    }

    /**
     * Reached both from a tap on the flag label and from a horizontal fling on the text;
     * invalidate forces a redraw in the new orientation.
     */
    private void flipTextView() {
        textView.flipView();
        textView.invalidate();
        flipped = !flipped;
        if (flipped) {
            flipFlag.setText(getString(R.string.mirrored));
        } else {
            flipFlag.setText(getString(R.string.normal));
        }
    }

    /**
     * The dialog appears only while the stored flag is false; pressing Close stores true so it
     * never appears again, while dismissing it any other way leaves it to show after the next
     * search.
     */
    private void showPrompt() {
        boolean showPrompt = ConfigUtils.getShowPromptFlag(getActivity());
        if (!showPrompt) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.note));
            builder.setMessage(getString(R.string.prompt_message));
            builder.setPositiveButton(getString(R.string.close),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfigUtils.setShowPromptFlag(getActivity(), true);
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Order matters: the keyboard is hidden and the result shown first, then history is written,
     * the search log is sent in the background and finally the prompt may appear.
     */
    private void onSearchButtonClick() {
        hideKeyboard();
        // The raw text is kept in searchWords, while showSearchResult renders a converted copy, so
        // favorites store what the user typed.
        searchWords = searchBox.getText().toString();
        showSearchResult(searchWords);

        String androidVersion = "android " + Build.VERSION.RELEASE;
        String deviceName = DeviceUtils.getDeviceName();
        insertHistory(searchWords);
        // The log endpoint comes from a system property when set, otherwise from the string
        // resource, and is passed to InsertSearchLog along with the query, a fixed label, the OS
        // version and the device name.
        new InsertSearchLog().execute(System.getProperty("insert_history_url", getString(R.string.insert_history_url)), searchWords, "拼音",
                androidVersion, deviceName);
        showPrompt();
    }

    /**
     * Offered when a paid font is picked without the purchase: Buy opens BuyFragment, Try opens
     * PreviewFragment with the chosen font, Cancel just closes; each button resets the spinner to
     * the free first font.
     */
    private void fontNotAviliable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_font));
        builder.setMessage(getString(R.string.buy_font_message));
        builder.setPositiveButton(getString(R.string.buy),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BuyFragment buyFragment = new BuyFragment();
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.animator.enter_from_right,
                                R.animator.exit_to_right,
                                R.animator.enter_from_right,
                                R.animator.exit_to_right);
                        // add rather than replace keeps this fragment underneath, and
                        // addToBackStack lets Back return to it.
                        transaction.add(R.id.container, buyFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        fontSpinner.setSelection(0);
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fontSpinner.setSelection(0);
                    }
                });
        builder.setNeutralButton(getString(R.string.try_it),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle data = new Bundle();
                        // PreviewFragment reads the font label under the key "selectedFont".
                        data.putString("selectedFont", fontName);

                        PreviewFragment previewFragment = new PreviewFragment();
                        previewFragment.setArguments(data);
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.animator.enter_from_right,
                                R.animator.exit_to_right,
                                R.animator.enter_from_right,
                                R.animator.exit_to_right);
                        transaction.add(R.id.container, previewFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        fontSpinner.setSelection(0);
                    }
                });
        builder.show();
    }

    /**
     * The request code is handed back in onRequestPermissionsResult: 100 comes from saveImage and
     * 101 from shareImage.
     */
    private void requestPermission(int requestCode) {
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission maps the raw result to onSucceed or onFailed, where the request code picks
        // whether to save or share the snapshot of textView, or which failure toast to show.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        if (requestCode == 100) {
                            Bitmap bitmap = ImageUtils.getBitmapFromView(textView, Bitmap.Config.ARGB_8888);
                            ImageUtils.saveImage(getActivity(), bitmap);
                        } else if (requestCode == 101) {
                            Bitmap bitmap =
                                    ImageUtils.getBitmapFromView(textView, Bitmap.Config.ARGB_8888);
                            ImageUtils.shareImage(getActivity(), bitmap, getString(R.string.share));
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (requestCode == 100) {
                            ToastUtils.show(getActivity(),
                                    getString(R.string.save_failed_by_permission),
                                    Toast.LENGTH_SHORT);
                        } else if (requestCode == 101) {
                            ToastUtils.show(getActivity(),
                                    getString(R.string.share_failed_by_permission),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Adds the last query once; a second add of the same words only shows the "already exists"
     * toast.
     */
    private void addImageToFavorite() {
        // Only the exact empty string is rejected; this is the same check used by saveImage and
        // shareImage.
        if (searchWords.equals("")) {
            ToastUtils.show(getActivity(), getString(R.string.please_input_Chinese),
                    Toast.LENGTH_SHORT);
        } else {
            if (myDatabase.existsFavorite(searchWords)) {
                ToastUtils.show(getActivity(), getString(R.string.already_exists),
                        Toast.LENGTH_SHORT);
            } else {
                myDatabase.insertFavorite(searchWords);
                ToastUtils.show(getActivity(), getString(R.string.add_to_favorite_success),
                        Toast.LENGTH_SHORT);
            }
        }
    }

    private void saveImage() {
        if (searchWords.equals("")) {
            ToastUtils.show(getActivity(), getString(R.string.please_input_Chinese),
                    Toast.LENGTH_SHORT);
        } else {
            if (AndPermission.hasPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The image is a snapshot of textView as currently drawn, so it keeps the chosen
                // font, size and mirroring.
                Bitmap bitmap = ImageUtils.getBitmapFromView(textView, Bitmap.Config.ARGB_8888);
                ImageUtils.saveImage(getActivity(), bitmap);
            } else {
                requestPermission(100);
            }
        }
    }

    private void shareImage() {
        if (searchWords.equals("")) {
            ToastUtils.show(getActivity(), getString(R.string.please_input_Chinese),
                    Toast.LENGTH_SHORT);
        } else {
            if (AndPermission.hasPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Bitmap bitmap = ImageUtils.getBitmapFromView(textView, Bitmap.Config.ARGB_8888);
                ImageUtils.shareImage(getActivity(), bitmap, getString(R.string.share));
            } else {
                requestPermission(101);
            }
        }
    }

    /**
     * Whitespace is trimmed and blank keywords are dropped; a keyword already in history is
     * updated rather than inserted again, so history holds no duplicates.
     */
    private void insertHistory(String keyword) {
        keyword = keyword.trim();
        if (!StringUtils.isNullOrEmpty(keyword)) {
            if (myDatabase.existsHistory(keyword)) {
                myDatabase.updateHistory(keyword);
            } else {
                myDatabase.insertHistory(keyword);
            }
        }
    }

    private void showSearchResult(String keyword) {
        // The keyword is passed through the database's fanTojianString conversion before display,
        // and its resulting length picks the text size.
        keyword = myDatabase.fanTojianString(keyword);
        int len = keyword.length();
        // Shorter text is drawn larger: 1 character (or none) gives 300sp, 2 gives 180sp, 3 gives
        // 120sp, and 4 or more give 80sp.
        if (len >= 4) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
        } else if (len > 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 120);
        } else if (len > 1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 180);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 300);
        }
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.DKGRAY);
        textView.setText(keyword);

        // Each displayed search counts toward the ad interval, here 10.
        loadAdEveryTwentyTimes(10);
    }

    /**
     * Called only from the ad listener, which exists only when interstitial was created.
     */
    private void displayInterstitial() {
        interstitial.show();
    }

    /**
     * Load an interstitial ad once every {@code interval} searches.
     */
    private void loadAdEveryTwentyTimes(int interval) {
        // The search_count preference persists the counter across launches; the first search
        // stores 1, and when the incremented count reaches interval an ad load starts and the
        // count goes back to 0. With interval 10, the 10th, 20th and 30th searches each trigger a
        // load.
        int registerLevel = ConfigUtils.getRegisterLevel(getActivity());
        if (registerLevel == 0) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor sharedEditor = sharedPref.edit();
            boolean containsCount = sharedPref.contains("search_count");
            if (!containsCount) {
                sharedEditor.putInt("search_count", 1);
            } else {
                int count = sharedPref.getInt("search_count", 0) + 1;
                if (count >= interval) {
                    interstitial.loadAd(adRequest);
                    count = 0;
                }
                sharedEditor.putInt("search_count", count);
            }
            sharedEditor.apply();
        }
    }

    private void hideKeyboard() {// 点击空白区域或搜索按钮时隐藏键盘
        // getCurrentFocus can be null when no view has focus; then there is no keyboard to hide
        // and nothing is done.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
