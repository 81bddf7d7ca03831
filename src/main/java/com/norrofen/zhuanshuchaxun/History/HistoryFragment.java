/*
 * Reads all history rows from MyDatabase on each view creation and shows them through an
 * ArrayAdapter backed by itemList, with words and time on each row. A tap opens
 * HistoryDetailFragment over this one, passing the tapped words. The clear button asks for
 * confirmation, then deletes every row in the database and empties the adapter, and with it
 * itemList.
 */
package com.norrofen.zhuanshuchaxun.History;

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

import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

/**
 * The searched words, newest first. A tap opens the word; the clear button deletes them all.
 */
public class HistoryFragment extends Fragment {
    private List<HistoryItem> itemList;
    private ArrayAdapter<HistoryItem> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        TextView title = view.findViewById(R.id.history_title);
        title.setText(getString(R.string.history));

        itemList = MyDatabase.getInstance(getActivity()).selectAllHistory();
        adapter = new ArrayAdapter<HistoryItem>(getActivity(), R.layout.listitem_history, R.id.history_text, itemList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or recycles the row and puts toString into history_text;
                // the next line replaces that with the words.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.history_text)).setText(getItem(position).getWords());
                ((TextView) row.findViewById(R.id.history_date)).setText(getItem(position).getTime());
                return row;
            }
        };
        ListView listView = view.findViewById(R.id.historyList);
        listView.setAdapter(adapter);
        // The prompt view shows while there is no history.
        listView.setEmptyView(view.findViewById(R.id.prompt));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            Bundle args = new Bundle();
            // Reading itemList at the tapped position matches the row, since the adapter wraps
            // that same list.
            args.putString("words", itemList.get(position).getWords());
            HistoryDetailFragment fragment = new HistoryDetailFragment();
            fragment.setArguments(args);
            // add with a back-stack entry keeps this list underneath, and Back removes the detail
            // with the exit animation.
            getParentFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,
                            R.animator.enter_from_right, R.animator.exit_to_right)
                    .add(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        });

        ImageView clearButton = view.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(v -> {
            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getActivity());
            deleteDialog.setTitle(getString(R.string.warning));
            deleteDialog.setMessage(getString(R.string.want_to_delete_all_history));
            deleteDialog.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                MyDatabase.getInstance(getActivity()).deleteAllHistory();
                // The database goes first, then the view. adapter.clear also empties itemList, so
                // a later tap finds no stale row.
                adapter.clear();
            });
            deleteDialog.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
            deleteDialog.show();
        });
        return view;
    }
}
