/*
 * Shows the fonts stored in the database as a grid and lets the user pick one if the advanced
 * version is bought or the font is active. Otherwise a dialog offers to open the buy screen.
 * Confirming passes the pick to the target fragment through onActivityResult with result code 1
 * and pops this fragment. FontAdapter reads the static selected index to highlight that cell.
 */
package com.norrofen.zhuanshuchaxun.Font;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

public class ChooseFontFragment extends Fragment {
    /**
     * Static, so it is shared with FontAdapter and keeps its value across instances; -1 means no
     * cell is highlighted. An earlier pick can therefore stay highlighted while selectedFont
     * starts out null.
     */
    public static int selectedFontIndex = -1;
    private FontAdapter adapter;
    private GridView gridView;
    private List<FontItem> itemList;
    private FontItem selectedFont = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_font, container, false);
        gridView = view.findViewById(R.id.grid_view);
        // onCreate runs before onCreateView, so the adapter already exists here.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((adapterView, view1, i, l) -> {
            // The grid position indexes itemList directly, because the adapter was built on the
            // same list.
            if (PurchaseUtils.getAdvancedVersionPurchased(requireActivity()) || itemList.get(i).isActive()) {
                ChooseFontFragment.selectedFontIndex = i;
                // Redrawing the cells makes the adapter reapply the highlight for the new index.
                gridView.invalidateViews();
                selectedFont = itemList.get(i);
            } else {
                fontNotAvailable();
            }
        });
        TextView confirm = view.findViewById(R.id.ok);
        confirm.setOnClickListener(view1 -> {
            Intent intent = new Intent();
            // When nothing was tapped this time the intent carries no "selectedFont" extra, and
            // the target must handle that.
            if (selectedFont != null) {
                intent.putExtra("selectedFont", selectedFont);
            }
            // Result code 1 marks a font result, while ChooseTextFragment returns code 2.
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
            getParentFragmentManager().popBackStack();
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        itemList = MyDatabase.getInstance(getActivity()).getAllFonts();
        adapter = new FontAdapter(getActivity(), itemList);
    }

    private void fontNotAvailable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getString(R.string.choose_font));
        builder.setMessage(getString(R.string.buy_font_message));
        builder.setPositiveButton(getString(R.string.buy), (dialog, which) -> {
            BuyFragment destFragment = new BuyFragment();
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            // The buy screen is added on top in the container and put on the back stack, so back
            // returns to this grid.
            fragmentTransaction.add(R.id.container, destFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }
}
