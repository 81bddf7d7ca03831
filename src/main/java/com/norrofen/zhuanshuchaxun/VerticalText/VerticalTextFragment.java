/*
 * Lays out the user's text, or the built-in example for the chosen column length, in a
 * right-to-left grid and draws it in one of the stored fonts. The font and poem-type spinners both
 * feed the shared PreviewTextAdapter, and updateExample resets the span count and font size from
 * the measured client area. Locked choices open dialogs that can push BuyFragment or
 * PreviewFragment onto the activity container. The options menu saves or shares a bitmap of the
 * grid, asking for storage permission first and retrying through onRequestPermissionsResult.
 */
package com.norrofen.zhuanshuchaxun.VerticalText;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Preview.PreviewFragment;
import com.norrofen.zhuanshuchaxun.Preview.PreviewTextAdapter;
import com.norrofen.zhuanshuchaxun.Preview.PreviewTextDecorator;
import com.norrofen.zhuanshuchaxun.Common.OnPositionSelected;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.DrawUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ImageUtils;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Vertical typesetting: the user's text (or an example poem) laid out in columns of 4 to 7
 * characters, right to left, in the chosen font. Fonts after the first and more than 4
 * characters per column of the user's text need the advanced version.
 */
public class VerticalTextFragment extends Fragment {
    private RecyclerView verticalTextView;
    private PreviewTextAdapter previewTextAdapter;
    /**
     * Starting size for four characters per column, used until calculateFontSize replaces it with
     * a size derived from the measured client area.
     */
    private float currentZhuanshuFontSize = 81f;
    /**
     * The other typeface is drawn at 70% of currentZhuanshuFontSize, e.g. 81 gives 56.7.
     */
    private float currentSongtiFontSize = currentZhuanshuFontSize * 0.7f;
    private Spinner fontSpinner;
    /**
     * Remembered for the try-it button, which passes it to PreviewFragment.
     */
    private String fontDisplayName;
    /**
     * Empty means the user has entered nothing yet, so the example poem for the column length is
     * shown.
     */
    private String currentText = "";
    private RelativeLayout clientArea;
    /**
     * Characters per column, from 4 to 7; also the grid's span count.
     */
    private int wordCountPerRow = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the save and share items do not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verticaltext, container, false);
        view.findViewById(R.id.back_arrow).setOnClickListener(v -> getActivity().onBackPressed());

        verticalTextView = view.findViewById(R.id.verticalText);
        previewTextAdapter = new PreviewTextAdapter(getActivity(), getString(R.string.four_words_example));

        // Display names and TTF names are parallel lists: spinner position i selects entry i of
        // both.
        List<String> fontDisplayNameList = MiscUtils.getDisplayName(getActivity(),
                MyDatabase.getInstance(getActivity()).getDisplayName());
        List<String> fontTTFNameList = MyDatabase.getInstance(getActivity()).getFontNames();
        fontSpinner = view.findViewById(R.id.font_name);
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinneritem_choosefont, fontDisplayNameList);
        fontAdapter.setDropDownViewResource(R.layout.dropdownitem_choosefont);
        fontSpinner.setAdapter(fontAdapter);
        // The spinner reports its initial position 0 after layout, which applies the first font; a
        // locked position leaves the current typeface in place.
        fontSpinner.setOnItemSelectedListener((OnPositionSelected) (i -> {
            fontDisplayName = fontDisplayNameList.get(i);
            if (i > 0 && !PurchaseUtils.getAdvancedVersionPurchased(requireActivity())) {
                fontNotAviliable();
            } else {
                previewTextAdapter.setTypeface(TypeFaceHelper.createTypeface(getActivity(), fontTTFNameList.get(i)));
            }
        }));

        Spinner poemTypeSpinner = view.findViewById(R.id.poem_type);
        ArrayAdapter<String> poemTypeAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinneritem_choosefont, getResources().getStringArray(R.array.poem_type));
        poemTypeAdapter.setDropDownViewResource(R.layout.dropdownitem_choosefont);
        poemTypeSpinner.setAdapter(poemTypeAdapter);
        // positions 0 to 3 are 4 to 7 characters per column
        poemTypeSpinner.setOnItemSelectedListener((OnPositionSelected) (i -> updateExample(i + 4)));

        // Horizontal with reverse layout, so the span count is the number of characters stacked in
        // one column and columns fill from right to left.
        verticalTextView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.HORIZONTAL, true));
        verticalTextView.setAdapter(previewTextAdapter);
        verticalTextView.addItemDecoration(new PreviewTextDecorator(0));
        previewTextAdapter.setFontSize(currentZhuanshuFontSize);

        // Toggles between the two typefaces and applies the size kept for the one now shown.
        view.findViewById(R.id.swapButton).setOnClickListener(v -> {
            previewTextAdapter.setSwitchTypeFace();
            previewTextAdapter.setFontSize(previewTextAdapter.isZhuanshu()
                    ? currentZhuanshuFontSize : currentSongtiFontSize);
        });

        TextView currentTextView = view.findViewById(R.id.current_text);
        currentTextView.setOnClickListener(v -> showInputDialog(currentTextView));

        clientArea = view.findViewById(R.id.clientArea);
        return view;
    }

    /**
     * Asks for the text to lay out; empty text is refused.
     */
    private void showInputDialog(TextView currentTextView) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(R.layout.dialog_verticletext);
        EditText inputBox = dialog.findViewById(R.id.inputBox);
        inputBox.setText(currentText);
        Button inputButton = dialog.findViewById(R.id.inputButton);
        inputButton.setOnClickListener(v -> {
            // All whitespace is dropped, including inner spaces and line breaks, so "ab c\n"
            // becomes "abc"; input made only of spaces counts as empty.
            String text = inputBox.getText().toString().replaceAll("\\s", "");
            if (text.isEmpty()) {
                ToastUtils.show(getActivity(), getString(R.string.please_intput_text));
                return;
            }
            hideKeyboarForDialog(inputBox);
            dialog.dismiss();
            // The text and its label change before updateExample checks the purchase, so with a
            // locked column length the label shows the new text while the preview keeps its old
            // content.
            currentText = text;
            currentTextView.setText(text);
            updateExample(wordCountPerRow);
        });
        dialog.show();
    }

    private void updateExample(int num) {
        // Recorded even when the layout is refused, so the next text entered is checked against
        // this length.
        wordCountPerRow = num;
        int[] examples = {R.string.four_words_example, R.string.five_words_example,
                R.string.six_words_example, R.string.seven_words_example};
        // The example always follows the length, e.g. num 6 shows examples[2], the six-character
        // poem.
        if (currentText.isEmpty()) {
            updateExampleFontSize(num);
            previewTextAdapter.updateText(getString(examples[num - 4]));
        } else if (PurchaseUtils.getAdvancedVersionPurchased(requireActivity()) || num == 4) {
            updateExampleFontSize(num);
            previewTextAdapter.updateText(currentText);
        } else {
            functionNotAvalible();
        }
    }

    /**
     * Sets the span count to the column length and recomputes both typeface sizes from it,
     * applying the size for the typeface now shown.
     */
    private void updateExampleFontSize(int currentTextNum) {
        ((GridLayoutManager) verticalTextView.getLayoutManager()).setSpanCount(currentTextNum);
        currentZhuanshuFontSize = calculateFontSize(currentTextNum);
        currentSongtiFontSize = currentZhuanshuFontSize * 0.7f;
        previewTextAdapter.setFontSize(previewTextAdapter.isZhuanshu()
                ? currentZhuanshuFontSize : currentSongtiFontSize);
    }

    // fit currentTextNum rows and four columns into the client area
    private float calculateFontSize(int currentTextNum) {
        // Measured pixels are converted to dp and truncated; before layout they are 0.
        int clientHeight = (int) DrawUtils.pixelsToDp(clientArea.getMeasuredHeight(), getActivity());
        int clientWidth = (int) DrawUtils.pixelsToDp(clientArea.getMeasuredWidth(), getActivity());
        // Takes 20 dp plus 4 dp per row off the height, then divides by the rows, e.g. 400 dp with
        // 5 rows gives (400 - 20 - 20) / 5 = 72.
        int cellHeight = (clientHeight - 20 - currentTextNum * 2 * 2) / currentTextNum;
        // Takes 20 dp plus 4 dp per column off the width for four columns, e.g. 360 dp gives (360
        // - 20 - 16) / 4 = 81, so the smaller value, 72, is used.
        int cellWidth = (clientWidth - 20 - 4 * 4) / 4;
        return Math.min(cellHeight, cellWidth);
    }

    /**
     * Every way out of this dialog resets the spinner to position 0, which runs the font listener
     * again and reapplies the first font.
     */
    private void fontNotAviliable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_font));
        builder.setMessage(getString(R.string.buy_font_message));
        builder.setPositiveButton(getString(R.string.buy), (dialog, which) -> {
            showFragment(new BuyFragment());
            fontSpinner.setSelection(0);
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> fontSpinner.setSelection(0));
        builder.setNeutralButton(getString(R.string.try_it), (dialog, which) -> {
            Bundle bundle = new Bundle();
            // The font to try goes to PreviewFragment under the key "selectedFont".
            bundle.putString("selectedFont", fontDisplayName);
            PreviewFragment previewFragment = new PreviewFragment();
            previewFragment.setArguments(bundle);
            showFragment(previewFragment);
            fontSpinner.setSelection(0);
        });
        // Covers the back key and taps outside the dialog, neither of which presses a button.
        builder.setOnCancelListener(dialog -> fontSpinner.setSelection(0));
        builder.show();
    }

    private void functionNotAvalible() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.shuxiang_paiban));
        builder.setMessage(getString(R.string.purchase_to_use));
        builder.setPositiveButton(getString(R.string.buy), (dialog, which) -> showFragment(new BuyFragment()));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Adds the screen over this one on the activity container with a back-stack entry, so back
     * pops it and returns here.
     */
    private void showFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,
                        R.animator.enter_from_right, R.animator.exit_to_right)
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_verticaltext, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_save_image) {
            // 100 and 101 are the request codes that saveOrShare and the permission callback use
            // to tell saving from sharing.
            saveOrShare(100);
            return true;
        } else if (item.getItemId() == R.id.menu_share_image) {
            saveOrShare(101);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 100 saves the columns to the album, 101 shares them; the permission is asked for first when
     * it is not held.
     */
    private void saveOrShare(int requestCode) {
        // Without the permission, the request is sent and this call ends;
        // onRequestPermissionsResult calls this method again with the same code once the
        // permission is granted.
        if (!AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AndPermission.with(this).requestCode(requestCode)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
        } else if (requestCode == 100) {
            // Saving keeps ARGB_8888, while sharing uses RGB_565, which has half the bytes per
            // pixel and no alpha. Only what the grid currently draws is captured.
            ImageUtils.saveImage(getActivity(), ImageUtils.getBitmapFromView(verticalTextView, Bitmap.Config.ARGB_8888));
        } else {
            ImageUtils.shareImage(getActivity(), ImageUtils.getBitmapFromView(verticalTextView, Bitmap.Config.RGB_565),
                    getString(R.string.share_image));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission routes the result to onSucceed or onFailed with the original request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // Re-entering saveOrShare now finds the permission held and performs the action.
                saveOrShare(requestCode);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                ToastUtils.show(getActivity(), getString(requestCode == 100
                        ? R.string.save_failed_by_permission : R.string.share_failed_by_permission));
            }
        });
    }

    private void hideKeyboarForDialog(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The dialog's input box supplies the window token; this runs before dismiss, while the
        // token is still attached.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
