/*
 * Lists the stored bookmarks from the local database and lets the user open one, delete one or
 * delete them all. itemList is the same list object the adapter holds, so every change is made on
 * that list and followed by notifyDataSetChanged. Tapping a row fetches the item by its id through
 * DataManager. When the response arrives, a viewer fragment is pushed onto the parent fragment
 * manager at the bookmarked page. Deletions hit the database first, then the in-memory list.
 */
package com.norrofen.zhuanshuchaxun.Bookmark;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.zhuanshuchaxun.Beitie.BeitieViewPagerFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

public class BookmarkFragment extends Fragment {
    private ListView listView;
    private List<BookmarkInfo> itemList;
    private BookmarkAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_bookmark, viewGroup, false);

        listView = root.findViewById(R.id.listView);

        MyDatabase dbHelper = MyDatabase.getInstance(getActivity());
        itemList = dbHelper.queryAllBookmark();
        adapter = new BookmarkAdapter(getActivity(), itemList);
        listView.setAdapter(adapter);
        View emptyView = root.findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        // Registering the list makes a long press call onCreateContextMenu. The delete entry of
        // that menu is handled in onContextItemSelected.
        registerForContextMenu(listView);

        listView.setOnItemClickListener((adapterView, view, position, id) ->
        {
            int pageIndex = itemList.get(position).getPageIndex();
            // The stored id is a string and is converted to an int for the lookup.
            startViewPager(Integer.valueOf(itemList.get(position).getBid()), pageIndex);
        });

        ImageView deleteAllButton = root.findViewById(R.id.delete_all_button);
        deleteAllButton.setOnClickListener(view -> deleteAllBookmark());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Empties the shared list in place through adapter.clear and refills the same list object, so
     * the adapter keeps its reference. Assigning a new list to itemList would leave the adapter
     * reading the old one.
     */
    void reloadBookmark() {
        adapter.clear();

        MyDatabase dbHelper = MyDatabase.getInstance(getActivity());
        List<BookmarkInfo> toAdd = dbHelper.queryAllBookmark();

        itemList.addAll(toAdd);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.contextmenu_bookmark_listview, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.bookmark_delete) {
            // info.position is the long-pressed row. The same index is valid in itemList because
            // the adapter reads that list directly.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            int pos = info.position;
            String bid = itemList.get(pos).getBid();
            int pageIndex = itemList.get(pos).getPageIndex();
            MyDatabase dbHelper = MyDatabase.getInstance(getActivity());
            // The database record is identified by the item id together with the page index.
            dbHelper.deleteBookmark(bid, pageIndex);
            itemList.remove(pos);
            adapter.notifyDataSetChanged();
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Asks for confirmation first. Only the OK button clears the table and reloads, which leaves
     * the list empty so the empty view appears.
     */
    private void deleteAllBookmark() {

        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getActivity());
        deleteDialog.setTitle(getString(R.string.warning));
        deleteDialog.setMessage(getString(R.string.delete_all_bookmark_message));

        deleteDialog.setPositiveButton(getString(R.string.ok), (dialog, whichButton) ->
        {
            MyDatabase dbHelper = MyDatabase.getInstance(getActivity());
            dbHelper.deleteAllBookmark();
            reloadBookmark();
        });

        deleteDialog.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        deleteDialog.show();
    }

    private void startViewPager(int id, int pageIndex) {
        DataManager.getInstance(getActivity()).getBeitieById(id).
                subscribe(new CommonObserver<HttpResponse<List<BeitieBean>>>() {

                    @Override
                    public void onNext(HttpResponse<List<BeitieBean>> beitieBeans) {
                        super.onNext(beitieBeans);
                        BeitieBean beitieBean = beitieBeans.data.get(0);
                        BeitieViewPagerFragment fragment = new BeitieViewPagerFragment();
                        Bundle bundle = new Bundle();
                        // The stored page index is shifted down by one for the viewer, so a
                        // bookmark on page 3 opens with selectedImageIndex 2.
                        bundle.putInt("selectedImageIndex", pageIndex - 1);
                        bundle.putSerializable("beitieBean", beitieBean);
                        fragment.setArguments(bundle);
                        // The viewer is added over the container instead of replacing it, and put
                        // on the back stack so Back returns to this list. The same animation pair
                        // is used for entering and for popping.
                        BookmarkFragment.this.getParentFragmentManager().beginTransaction().setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right, R.animator.enter_from_right, R.animator.exit_to_right).add(R.id.container, fragment).addToBackStack(null).commit();
                    }
                });
    }
}
