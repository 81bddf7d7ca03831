/*
 * Drives the beitie screens inside a MainActivity started through StandIn.startMain: the list tab,
 * the detail, the page viewer, a single page, the text search and the legacy grid. Each test uses
 * try-with-resources so the controller is closed at the end. After a UI action, each test spins on
 * StandIn.waitFor until the expected fragment or adapter state appears. Several tests end by
 * destroying the activity while work is still pending and idling for a second, which checks that
 * answers arriving after destroy cause no failure.
 */
package com.norrofen.zhuanshuchaxun;

import static com.norrofen.zhuanshuchaxun.RadicalsTest.next;
import static com.norrofen.zhuanshuchaxun.StandIn.click;
import static com.norrofen.zhuanshuchaxun.StandIn.dialog;
import static com.norrofen.zhuanshuchaxun.StandIn.text;
import static com.norrofen.zhuanshuchaxun.StandIn.toast;
import static com.norrofen.zhuanshuchaxun.StandIn.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.zhuanshuchaxun.Beitie.BeitieDescFragment;
import com.norrofen.zhuanshuchaxun.Beitie.BeitieFragment;
import com.norrofen.zhuanshuchaxun.Beitie.BeitieFragment_old;
import com.norrofen.zhuanshuchaxun.Beitie.BeitiePageFragment;
import com.norrofen.zhuanshuchaxun.Beitie.BeitieSearchFragment;
import com.norrofen.zhuanshuchaxun.Beitie.BeitieViewPagerFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Main.KeywordSearchHistoryInfo;
import com.norrofen.zhuanshuchaxun.Main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** J10 beitie list, J11 detail, J12 page viewer, J27 text search, J30 legacy list. */
@RunWith(RobolectricTestRunner.class)
public class BeitieTest {

    /**
     * Opens the beitie tab by clicking the parent of its label. Waits until the container holds a
     * BeitieFragment and its list has all four stored records, then returns it, so callers can use
     * positions 0 to 3.
     */
    private static BeitieFragment beitieTab(MainActivity activity) {
        ((View) activity.findViewById(R.id.beitie_text).getParent()).performClick();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmetnContainer) instanceof BeitieFragment);
        BeitieFragment tab = (BeitieFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmetnContainer);
        ListView list = tab.getView().findViewById(R.id.beitie_list);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 4);
        return tab;
    }

    /** Picks an item of the popup menu on screen. */
    private static void popup(int position) {
        // Robolectric's shadow application records the most recently shown popup, so this picks
        // from whichever menu was opened last.
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(window.getContentView(), ListView.class);
        items.performItemClick(null, position, 0);
        StandIn.waitFor(() -> true);
    }

    /**
     * Depth-first search that returns the first view of the given type, the root itself included,
     * or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tabListsTheStoredSealScriptBeitieAndLocksTheFourth() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            ListView list = beitieTab(activity).getView().findViewById(R.id.beitie_list);
            for (int i = 0; i < 4; i++) {
                assertEquals("篆书", ((com.norrofen.shared.repository.bean.BeitieBean) list.getAdapter().getItem(i)).shuti);
            }
            // Position 3 is the fourth record, which is locked. It opens the purchase message
            // dialog instead of a detail screen.
            list.performItemClick(null, 3, 0);
            StandIn.waitFor(() -> true);
            assertEquals(activity.getString(R.string.beitie_need_buy),
                    ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
            // a row still being signed when the app closes loads nothing
            list.getAdapter().getView(0, null, list);
            // The row built just above starts its load. Destroying the activity now and idling a
            // second lets that load finish after the screen is gone; the test passes only if
            // nothing throws.
            controller.pause().stop().destroy();
            StandIn.idleFor(1000);
        }
    }

    @Test
    public void detailShowsTheRecordAndItsMenuAddsAFavouriteOnce() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            ListView list = beitieTab(activity).getView().findViewById(R.id.beitie_list);
            list.performItemClick(null, 0, 0);
            BeitieDescFragment detail = next(activity, BeitieDescFragment.class);
            assertEquals("峄山刻石", text(detail, R.id.title));
            assertEquals("秦—李斯—峄山刻石", text(detail, R.id.beitie_summary));
            // The detail of record 101 shows three entries in its page list.
            assertEquals(3, ((RecyclerView) detail.getView().findViewById(R.id.page_id)).getAdapter().getItemCount());

            // Rebuilding the options menu makes the detail's favourite item available through the
            // shadow's getOptionsMenu.
            activity.invalidateOptionsMenu();
            StandIn.waitFor(() -> true);
            Menu menu = Shadows.shadowOf(activity).getOptionsMenu();
            // Selecting the item twice: the first adds record 101 to favourites, and the second
            // finds it already stored and only shows a toast, so no duplicate is added.
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_add_favorite));
            assertTrue(MyDatabase.getInstance(activity).existsBeitieFavorite(101));
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_add_favorite));
            assertEquals(activity.getString(R.string.favorite_alreay_exists), toast());
            // a cover still being signed when the app closes loads nothing
            list.performItemClick(null, 1, 0);
            // Commits the detail of the second record at once, so its cover load is already
            // running when the activity is destroyed.
            activity.getSupportFragmentManager().executePendingTransactions();
            controller.pause().stop().destroy();
            StandIn.idleFor(1000);
        }
    }

    @Test
    public void viewerShowsPageAndCaptionBookmarksOnceAndSaves() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            // Storage access is granted up front because the last menu action saves the page to
            // the album.
            StandIn.grantStorage(activity);
            ListView list = beitieTab(activity).getView().findViewById(R.id.beitie_list);
            list.performItemClick(null, 0, 0);
            BeitieDescFragment detail = next(activity, BeitieDescFragment.class);
            RecyclerView pages = detail.getView().findViewById(R.id.page_id);
            // Position 1 is the second page, so the viewer opens on page 2 of 3.
            pages.findViewHolderForAdapterPosition(1).itemView.performClick();
            BeitieViewPagerFragment viewer = next(activity, BeitieViewPagerFragment.class);
            assertEquals("2/3", text(viewer, R.id.page_number));
            TextSwitcher caption = viewer.getView().findViewById(R.id.shiwen);
            assertEquals("维初在昔", ((TextView) caption.getCurrentView()).getText().toString());

            click(viewer, R.id.option_menu_button);
            // Popup item 0 adds a bookmark. The stored page index is 2, the same number as the
            // page shown.
            popup(0);
            assertEquals(activity.getString(R.string.add_bookmark_success), toast());
            assertEquals(2, MyDatabase.getInstance(activity).queryAllBookmark().get(0).getPageIndex());
            click(viewer, R.id.option_menu_button);
            // A second add on the same page is refused, and the table still holds a single
            // bookmark.
            popup(0);
            assertEquals(activity.getString(R.string.bookmark_exists), toast());
            assertEquals(1, MyDatabase.getInstance(activity).queryAllBookmark().size());

            click(viewer, R.id.option_menu_button);
            // Popup item 2 saves the current page to the album.
            popup(2);
            assertEquals(activity.getString(R.string.saved_to_albumn), toast());
        }
    }

    @Test
    public void eachPageShowsItsOwnBook() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            BeitieBean eightPages = new BeitieBean();
            eightPages.id = 103;
            BeitieBean twoPages = new BeitieBean();
            twoPages.id = 102;
            BeitiePageFragment third = BeitiePageFragment.newInstance(3, eightPages);
            // A page for book 102 is created after the first page but never shown; the first
            // fragment must still load its own book.
            BeitiePageFragment.newInstance(1, twoPages);
            StandIn.show(controller.get(), third);
            // page 3 of book 103 (3:4) arrives, not the square error picture of book 102's
            ImageView image = third.getView().findViewById(R.id.full_image_view);
            StandIn.waitFor(() -> image.getDrawable() != null
                    && image.getDrawable().getIntrinsicHeight() > image.getDrawable().getIntrinsicWidth());
        }
    }

    @Test
    public void textSearchFindsTheRecordAndKeepsTheKeyword() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            BeitieSearchFragment search = StandIn.show(activity, new BeitieSearchFragment());
            ((EditText) search.getView().findViewById(R.id.searchBox)).setText("立国");
            // Searching for 立国 must match exactly one record, id 101, and store the keyword as the
            // first entry of the search history.
            click(search, R.id.search_button);
            GridView results = search.getView().findViewById(R.id.search_result_grid);
            StandIn.waitFor(() -> results.getAdapter().getCount() == 1);
            assertEquals(101, ((com.norrofen.shared.repository.bean.BeitieBean) results.getAdapter().getItem(0)).id);
            KeywordSearchHistoryInfo keyword = MyDatabase.getInstance(activity).getBeitieSearchHistory().get(0);
            assertEquals("立国", keyword.getKeyWord());
            // an answer or a cell still on its way when the app closes changes nothing
            results.getAdapter().getView(0, null, results);
            // A second search is started and the activity is destroyed at once, so both this reply
            // and the cell built above arrive after the screen is gone.
            search.getView().findViewById(R.id.search_button).performClick();
            controller.pause().stop().destroy();
            StandIn.idleFor(1000);
        }
    }

    @Test
    public void legacyListShowsTheStoredRecords() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            // The legacy fragment loads the same four records into a GridView instead of a
            // ListView.
            BeitieFragment_old legacy = StandIn.show(controller.get(), new BeitieFragment_old());
            GridView grid = legacy.getView().findViewById(R.id.beitie_grid);
            StandIn.waitFor(() -> grid.getAdapter().getCount() == 4);
            assertEquals("峄山刻石", ((com.norrofen.shared.repository.bean.BeitieBean) grid.getAdapter().getItem(0)).name);
        }
    }
}
