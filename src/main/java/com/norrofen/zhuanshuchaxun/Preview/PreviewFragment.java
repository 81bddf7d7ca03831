/*
 * Shows example text as a grid of large characters laid out in vertical columns, and lets the user
 * pick the font and the number of characters per column, and swap between the chosen font and the
 * default typeface. onCreateView wires two spinners and a swap button to a PreviewTextAdapter
 * inside a horizontal, reversed GridLayoutManager. Picking a poem type flows through
 * updateExample, updateExampleText and updateExampleFontSize, which resize the grid and the text
 * to fit the measured client area. The fragment keeps a current size for each typeface so the swap
 * button can apply the matching one. Dialog helpers push BuyFragment or another PreviewFragment
 * onto the parent fragment manager, and the save and share helpers capture the grid as a bitmap
 * after a storage permission check through AndPermission.
 */
package com.norrofen.zhuanshuchaxun.Preview;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.DrawUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ImageUtils;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.Arrays;
import java.util.List;

public class PreviewFragment extends Fragment {

    private RecyclerView verticalTextView;
    private PreviewTextAdapter previewTextAdapter;
    /**
     * Size handed to the adapter for zhuanshu mode; it starts at 81 and is recomputed by
     * calculateFontSize whenever the number of characters per column changes.
     */
    private float currentZhuanshuFontSize = 81f;
    /**
     * Kept at 0.7 of the zhuanshu size; this initializer relies on the field above being
     * initialized first.
     */
    private float currentSongtiFontSize = currentZhuanshuFontSize * 0.7f;
    private Spinner fontSpinner;
    /**
     * Display name of the selected font. It is seeded from the "selectedFont" argument, updated on
     * each spinner pick, and passed on when the try dialog opens a new preview.
     */
    private String fontDisplayName;
    /**
     * Font file names, index-aligned with the display-name list built in onCreateView, so one
     * spinner position indexes both.
     */
    private List<String> fontTTFNameList;
    /**
     * Text to preview in place of the built-in examples; while it is empty, updateExampleText
     * shows the example for the chosen count.
     */
    private String currentText = "";
    private RelativeLayout clientArea;
    /**
     * Characters per column chosen on the poem type spinner, 4 through 7. It is set before the
     * text is updated so that the purchase check sees the new value.
     */
    private int wordCountPerRow = 4;


    public PreviewFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_preview, container, false);

        // The back arrow hands off to the activity's own back handling.
        ImageView back = view.findViewById(R.id.back_arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        verticalTextView = view.findViewById(R.id.verticalText);
        // The adapter starts on the four-character example, which matches the grid's initial span
        // count of 4 and the poem type spinner's default position.
        previewTextAdapter = new PreviewTextAdapter(getActivity(), getString(R.string.four_words_example));

        //set spinner for font selection
        List<String> systemFontNames = MyDatabase.getInstance(getActivity()).getDisplayName();
        // Maps the stored names to the labels the spinner shows; position i here must match
        // position i in fontTTFNameList, because the selection listener reads both lists by the
        // same index.
        final List<String> fontDisplayNameList = MiscUtils.getDisplayName(getActivity(), systemFontNames);

        fontTTFNameList = MyDatabase.getInstance(getActivity()).getFontNames();
        // getArguments is dereferenced without a check, so the fragment must be created with an
        // arguments bundle, as the try dialog does.
        fontDisplayName = getArguments().getString("selectedFont");

        fontSpinner = view.findViewById(R.id.font_name);
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinneritem_choosefont, fontDisplayNameList);
        fontAdapter.setDropDownViewResource(R.layout.dropdownitem_choosefont);
        fontSpinner.setAdapter(fontAdapter);
        // indexOf returns -1 for an unknown or null name, so Math.max falls back to the first
        // font.
        fontSpinner.setSelection(Math.max(0, fontDisplayNameList.indexOf(fontDisplayName)));
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                fontDisplayName = fontDisplayNameList.get(i);
                // The file name at the same position builds the new typeface; it only shows while
                // the adapter is in zhuanshu mode.
                String selectedFont = fontTTFNameList.get(i);
                Typeface typeface = TypeFaceHelper.createTypeface(getActivity(), selectedFont);
                previewTextAdapter.setTypeface(typeface);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        final Spinner poemTypeSpinner = view.findViewById(R.id.poem_type);
        List<String> poemTypeList = Arrays.asList(getResources().getStringArray(R.array.poem_type));
        ArrayAdapter<String> poemTypeAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.spinneritem_choosefont, poemTypeList);
        poemTypeAdapter.setDropDownViewResource(R.layout.dropdownitem_choosefont);
        poemTypeSpinner.setAdapter(poemTypeAdapter);
        poemTypeSpinner.setSelection(0);
        poemTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 3 of the poem type array map to 4, 5, 6 and 7 characters per
                // column; any other position does nothing.
                if (i == 0) {
                    updateExample(4);
                } else if (i == 1) {
                    updateExample(5);
                } else if (i == 2) {
                    updateExample(6);
                } else if (i == 3) {
                    updateExample(7);
                }
            }

            @Override

            public void onNothingSelected(AdapterView<?> adapterView) {
                // With no selection, the layout falls back to four characters per column.
                updateExample(4);
            }
        });

        // Horizontal orientation with reverseLayout true: each column holds spanCount characters
        // from top to bottom, and the columns run leftward from the right edge, giving vertical
        // text read right to left. The span count starts at 4 and is replaced in
        // updateExampleFontSize.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.HORIZONTAL, true);
        verticalTextView.setLayoutManager(gridLayoutManager);
        verticalTextView.setAdapter(previewTextAdapter);
        // The spacing of 0 adds no offsets, so cell size comes only from the font size.
        PreviewTextDecorator previewTextDecorator = new PreviewTextDecorator(0);
        verticalTextView.addItemDecoration(previewTextDecorator);

        // This replaces the adapter's default of 50 before the first bind.
        previewTextAdapter.setFontSize(currentZhuanshuFontSize);

        //setup swap typeface button
        ImageView swapTypeface = view.findViewById(R.id.swapButton);
        swapTypeface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is toggled first and then read back, so the size applied matches the
                // typeface now shown.
                previewTextAdapter.setSwitchTypeFace();
                if (previewTextAdapter.isZhuanshu()) {
                    previewTextAdapter.setFontSize(currentZhuanshuFontSize);
                } else {
                    previewTextAdapter.setFontSize(currentSongtiFontSize);
                }
            }
        });

        // Kept for calculateFontSize, which reads its measured size.
        clientArea = view.findViewById(R.id.clientArea);

        return view;
    }

    /**
     * Offers to buy, cancel, or try the chosen font in a fresh preview. Each button, and a cancel
     * by back or outside tap, resets the font spinner to position 0.
     */
    private void fontNotAviliable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_font));
        builder.setMessage(getString(R.string.buy_font_message));
        builder.setPositiveButton(getString(R.string.buy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BuyFragment buyFragment = new BuyFragment();
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(
                        R.animator.enter_from_right,    // enter
                        R.animator.exit_to_right,       // exit
                        R.animator.enter_from_right,    // popEnter
                        R.animator.exit_to_right);      // popExit
                // Using add rather than replace keeps this fragment underneath, and addToBackStack
                // lets back remove BuyFragment and return here.
                fragmentTransaction.add(R.id.container, buyFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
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
        builder.setNeutralButton(getString(R.string.try_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The new preview receives the current display name, which its onCreateView uses
                // to preselect its spinner.
                Bundle bundle = new Bundle();
                bundle.putString("selectedFont", fontDisplayName);
                PreviewFragment previewFragment = new PreviewFragment();
                previewFragment.setArguments(bundle);

                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(
                        R.animator.enter_from_right,    // enter
                        R.animator.exit_to_right,       // exit
                        R.animator.enter_from_right,    // popEnter
                        R.animator.exit_to_right);      // popExit
                fragmentTransaction.add(R.id.container, previewFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                fontSpinner.setSelection(0);
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                fontSpinner.setSelection(0);
            }
        });
        builder.show();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The count is recorded before the text is updated so that the purchase check in
     * updateExampleText compares against the new value.
     */
    private void updateExample(int num) {
        wordCountPerRow = num;
        updateExampleText(num);
    }

    /**
     * Sets the grid to currentTextNum spans, recomputes both font sizes from the client area, and
     * applies whichever matches the current typeface mode.
     */
    private void updateExampleFontSize(int currentTextNum) {

        ((GridLayoutManager) verticalTextView.getLayoutManager()).setSpanCount(currentTextNum);

        currentZhuanshuFontSize = calculateFontSize(currentTextNum);

        // The default typeface size is 0.7 of the zhuanshu size. For example, 81 becomes 56.7.
        currentSongtiFontSize = currentZhuanshuFontSize * 0.7f;
        float fontsize = previewTextAdapter.isZhuanshu() ? currentZhuanshuFontSize : currentSongtiFontSize;

        previewTextAdapter.setFontSize(fontsize);
    }


    private void updateExampleText(int currentTextNum) {

        String exampleText = "";

        // An unknown count leaves exampleText empty, which the adapter turns into an empty grid.
        switch (currentTextNum) {
            case 4:
                exampleText = getString(R.string.four_words_example);
                break;
            case 5:
                exampleText = getString(R.string.five_words_example);
                break;
            case 6:
                exampleText = getString(R.string.six_words_example);
                break;
            case 7:
                exampleText = getString(R.string.seven_words_example);
                break;
        }

        // With no custom text, the example for the count is shown. Custom text needs the advanced
        // purchase unless there are four characters per column; otherwise the purchase dialog
        // opens and the grid, spans and sizes are left as they were.
        if (currentText.isEmpty()) {
            updateExampleFontSize(currentTextNum);
            previewTextAdapter.updateText(exampleText);
        } else {
            if (PurchaseUtils.getAdvancedVersionPurchased(requireActivity()) || wordCountPerRow == 4) {
                updateExampleFontSize(currentTextNum);
                previewTextAdapter.updateText(currentText);
            } else {
                functionNotAvalible();
            }
        }
    }

    // fit currentTextNum rows and four columns into the client area
    private float calculateFontSize(int currentTextNum) {
        // Measured sizes are in pixels and are valid only after a layout pass; they are converted
        // to dp and truncated to int.
        int clientHeight = (int) DrawUtils.pixelsToDp(clientArea.getMeasuredHeight(), getActivity());
        int clientWidth = (int) DrawUtils.pixelsToDp(clientArea.getMeasuredWidth(), getActivity());

        // Subtracts 20 for margins and 4 per row, then integer-divides. For example, a 400 by 360
        // dp area with 5 rows gives (400-20-20)/5 = 72 in height and (360-20-16)/4 = 81 in width.
        int remainingHeight = clientHeight - 20 - currentTextNum * 2 * 2;
        int cellHeight = remainingHeight / currentTextNum;

        int remainingWidth = clientWidth - 20 - 4 * 4;
        int cellWidth = remainingWidth / 4;

        // Taking the smaller dimension keeps each character within both cell limits, so the
        // example above gives 72.
        return Math.min(cellHeight, cellWidth);
    }


    /**
     * Explains that layouts other than four per column need the purchase. Buy pushes BuyFragment
     * the same way fontNotAviliable does, and cancel just dismisses; the grid stays as it was.
     */
    private void functionNotAvalible() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.shuxiang_paiban));
        builder.setMessage(getString(R.string.purchase_to_use));
        builder.setPositiveButton(getString(R.string.buy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BuyFragment buyFragment = new BuyFragment();
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(
                        R.animator.enter_from_right,    // enter
                        R.animator.exit_to_right,       // exit
                        R.animator.enter_from_right,    // popEnter
                        R.animator.exit_to_right);      // popExit
                fragmentTransaction.add(R.id.container, buyFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * The outcome comes back through onRequestPermissionsResult with the same request code: 100
     * for saving, 101 for sharing.
     */
    private void requestPermission(int requestCode) {
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the system result lets AndPermission call onSucceed or onFailed with the
        // original code; codes other than 100 and 101 are ignored.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                if (requestCode == 100) {
                    // Saving captures with alpha (ARGB_8888, 4 bytes per pixel), while sharing
                    // uses RGB_565 (2 bytes per pixel, no alpha), the same as in saveImage and
                    // shareImage below.
                    Bitmap image = ImageUtils.getBitmapFromView(verticalTextView, Bitmap.Config.ARGB_8888);
                    ImageUtils.saveImage(getActivity(), image);
                } else if (requestCode == 101) {
                    Bitmap image = ImageUtils.getBitmapFromView(verticalTextView, Bitmap.Config.RGB_565);
                    ImageUtils.shareImage(getActivity(), image, getString(R.string.share_image));
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                if (requestCode == 100) {
                    // A denied permission produces only a toast; nothing is captured.
                    ToastUtils.show(getActivity(), getString(R.string.save_failed_by_permission));
                } else if (requestCode == 101) {
                    ToastUtils.show(getActivity(), getString(R.string.share_failed_by_permission));
                }
            }
        });
    }

    /**
     * Captures at once when write permission is held; otherwise it requests the permission, and
     * the capture happens in onRequestPermissionsResult.
     */
    private void saveImage() {
        if (AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Bitmap image = ImageUtils.getBitmapFromView(verticalTextView, Bitmap.Config.ARGB_8888);
            ImageUtils.saveImage(getActivity(), image);
        } else {
            requestPermission(100);
        }
    }

    /**
     * Follows the same flow as saveImage, but uses code 101 and hands the bitmap to
     * ImageUtils.shareImage.
     */
    private void shareImage() {
        if (AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Bitmap image = ImageUtils.getBitmapFromView(verticalTextView, Bitmap.Config.RGB_565);
            ImageUtils.shareImage(getActivity(), image, getString(R.string.share_image));
        } else {
            requestPermission(101);
        }
    }

    private void hideKeyboarForDialog(View v) {
        // A null view means there is nothing to hide; HIDE_NOT_ALWAYS leaves the keyboard up if it
        // was shown with SHOW_FORCED.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
