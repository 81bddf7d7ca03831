/*
 * Loads every favourite from MyDatabase into itemList, copies their words in the same order into
 * the static hanziList, and shows itemList through an ArrayAdapter. A tap opens
 * BushouHanziViewPager with source "favorite" and the tapped index into hanziList. A long press or
 * the action button asks for confirmation, then deletes from the database, hanziList and the
 * adapter together, so list positions keep matching.
 */
package com.norrofen.zhuanshuchaxun.Favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.Bushou.BushouHanziViewPager;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite characters. A tap pages through them; a long press deletes one, the action
 * button all of them.
 */
public class FavoriteFragment extends Fragment {
    /**
     * The words shown, in order; BushouHanziViewPager pages through this list.
     */
    public static List<String> hanziList = new ArrayList<>();
    private List<FavoriteItem> itemList;
    private ArrayAdapter<FavoriteItem> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        MyDatabase db = MyDatabase.getInstance(getActivity());
        itemList = db.selectAllFavorite();
        // A fresh list on each view creation, so no words remain from an earlier visit. It must
        // follow itemList's order because both are indexed by the same position.
        hanziList = new ArrayList<>();
        for (FavoriteItem item : itemList) {
            hanziList.add(item.getWord());
        }
        adapter = new ArrayAdapter<FavoriteItem>(getActivity(), R.layout.listitem_favorite, R.id.favorite_text, itemList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or recycles the row and puts toString into favorite_text;
                // the next line replaces that with the word.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.favorite_text)).setText(getItem(position).getWord());
                ((TextView) row.findViewById(R.id.favorite_info)).setText(getItem(position).getDate());
                return row;
            }
        };
        ListView listView = view.findViewById(R.id.favorite_list);
        listView.setAdapter(adapter);
        // The view with id text shows while the list is empty.
        listView.setEmptyView(view.findViewById(R.id.text));

        listView.setOnItemClickListener((parent, v, position, id) -> {
            Bundle args = new Bundle();
            args.putString("source", "favorite");
            // The pager gets an index, not a word, so hanziList must still hold the same order
            // when it reads it.
            args.putInt("selectedHanziIndex", position);
            BushouHanziViewPager fragment = new BushouHanziViewPager();
            fragment.setArguments(args);
            // add with a back-stack entry keeps this list underneath, and Back removes the pager
            // with the exit animation.
            getParentFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,
                            R.animator.enter_from_right, R.animator.exit_to_right)
                    .add(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        });

        listView.setOnItemLongClickListener((parent, v, position, id) -> {
            confirm(getString(R.string.delete_current_favoriete_message), () -> {
                // The item is read before the adapter removes it. Because the adapter wraps
                // itemList, adapter.remove also deletes it from itemList, so both lists lose the
                // same position.
                db.deleteFavorite(itemList.get(position).getWord());
                hanziList.remove(position);
                adapter.remove(itemList.get(position));
                ToastUtils.show(getActivity(), getString(R.string.remove_favorite_success));
            });
            // Returning true stops the long press from also firing a click.
            return true;
        });

        ImageView deleteAll = view.findViewById(R.id.action_button);
        deleteAll.setOnClickListener(v -> confirm(getString(R.string.want_to_delete_all_favorite), () -> {
            db.deleteAllFavorite();
            hanziList.clear();
            // Clearing the adapter also empties itemList, which it wraps.
            adapter.clear();
        }));
        return view;
    }

    private void confirm(String message, Runnable action) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getString(R.string.warning));
        dialog.setMessage(message);
        // The action runs only on OK; Cancel just closes the dialog.
        dialog.setPositiveButton(getString(R.string.ok), (d, which) -> action.run());
        dialog.setNegativeButton(getString(R.string.cancel), (d, which) -> d.cancel());
        dialog.show();
    }
}
