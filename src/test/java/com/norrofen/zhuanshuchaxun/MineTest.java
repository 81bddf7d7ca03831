/*
 * Drives the Mine tab and the screens behind it through MainActivity: more apps and the store
 * tile, history, bookmarks, favourites, buying, feedback, colour settings, the about page with
 * activation, and help. mineTab opens the tab, and row taps a list entry matched by its displayed
 * text. settings chains both to reach one settings screen, using the next helper imported from
 * RadicalsTest. Each test starts MainActivity with StandIn.startMain inside try-with-resources and
 * seeds MyDatabase directly where rows are needed. It then checks the screen, the toasts, the
 * database or the requests recorded by StandIn.SERVER.
 */
package com.norrofen.zhuanshuchaxun;

import static com.norrofen.zhuanshuchaxun.RadicalsTest.next;
import static com.norrofen.zhuanshuchaxun.RadicalsTest.openTile;
import static com.norrofen.zhuanshuchaxun.RadicalsTest.tapItem;
import static com.norrofen.zhuanshuchaxun.StandIn.click;
import static com.norrofen.zhuanshuchaxun.StandIn.press;
import static com.norrofen.zhuanshuchaxun.StandIn.text;
import static com.norrofen.zhuanshuchaxun.StandIn.toast;
import static com.norrofen.zhuanshuchaxun.StandIn.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norrofen.shared.repository.bean.AppBean;
import com.norrofen.zhuanshuchaxun.Beitie.BeitieViewPagerFragment;
import com.norrofen.zhuanshuchaxun.Bookmark.BookmarkFragment;
import com.norrofen.zhuanshuchaxun.Bookmark.BookmarkInfo;
import com.norrofen.zhuanshuchaxun.Bushou.BushouHanziViewPager;
import com.norrofen.zhuanshuchaxun.Buy.ActiveAppFragment;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.Common.CommonListItem;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Favorite.FavoriteFragment;
import com.norrofen.zhuanshuchaxun.Feedback.FeedbackFragment;
import com.norrofen.zhuanshuchaxun.Help.CanNotDisplaySealScriptFragment;
import com.norrofen.zhuanshuchaxun.Help.HelpFragment;
import com.norrofen.zhuanshuchaxun.History.HistoryDetailFragment;
import com.norrofen.zhuanshuchaxun.History.HistoryFragment;
import com.norrofen.zhuanshuchaxun.Main.MainActivity;
import com.norrofen.zhuanshuchaxun.Mine.MineBaseItem;
import com.norrofen.zhuanshuchaxun.More.MoreFragment;
import com.norrofen.zhuanshuchaxun.Settings.SearchSettingsFontColor;
import com.norrofen.zhuanshuchaxun.Settings.SettingsFragment;
import com.norrofen.zhuanshuchaxun.Store.StoreHomeFragment;
import com.norrofen.zhuanshuchaxun.About.AboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13 more apps, J17 store, J18-J26 the Mine tab and settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Clicks the parent view of the tab's label, then returns whatever fragment sits in
     * R.id.fragmetnContainer once the click has been handled.
     */
    private static Fragment mineTab(MainActivity activity) {
        ((View) activity.findViewById(R.id.mine_text).getParent()).performClick();
        StandIn.waitFor(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmetnContainer);
    }

    /** A row of the Mine list or a settings list, found by its text. */
    private static void row(Fragment screen, int listId, String text) {
        ListView list = screen.getView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Mine rows hold MineBaseItem, and settings or help rows hold CommonListItem; an item
            // of any other type fails the cast.
            String name = item instanceof MineBaseItem ? ((MineBaseItem) item).getName() : ((CommonListItem) item).getText();
            if (name.equals(text)) {
                // A position-based click with a null view reaches the list's item listener without
                // needing a laid-out child.
                list.performItemClick(null, i, 0);
                StandIn.waitFor(() -> true);
                return;
            }
        }
        // A missing row fails the test with its text instead of silently tapping nothing.
        throw new AssertionError(text + " not listed");
    }

    /**
     * Opens Settings from the Mine list, taps the row whose text is the string resource entry, and
     * waits until screen is the resumed top fragment.
     */
    private static Fragment settings(MainActivity activity, int entry, Class<?> screen) {
        row(mineTab(activity), R.id.option_list, activity.getString(R.string.settings));
        row(next(activity, SettingsFragment.class), R.id.settingsList, activity.getString(entry));
        return (Fragment) next(activity, screen);
    }

    @Test
    public void moreAppsListsTheStoredAppsAndOpensTheirLinkAndStoreOpens() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment more = openTile(activity, R.id.more, MoreFragment.class);
            ListView list = more.getView().findViewById(R.id.more_list);
            // The list fills asynchronously, so the test waits for exactly two entries before
            // reading them.
            StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            assertEquals("篆刻字典", ((AppBean) list.getAdapter().getItem(0)).name);
            // Tapping the second entry must start an activity for that app's download link.
            list.performItemClick(null, 1, 0);
            Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals("https://www.brushdict.example/download/shufazidian", open.getDataString());
            // Back returns to the home screen so that openTile can find the store tile in it
            // again.
            activity.onBackPressed();
            StandIn.waitFor(() -> true);
            openTile(activity, R.id.store, StoreHomeFragment.class);
        }
    }

    @Test
    public void historyIsNewestFirstOpensItsDetailAndIsDeleted() throws Exception {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            // The 1.1 s gap makes 乙 the newer row, so position 0 of the newest-first list is 乙.
            MyDatabase.getInstance(activity).insertHistory("甲");
            Thread.sleep(1100);
            MyDatabase.getInstance(activity).insertHistory("乙");
            mineTab(activity).getView().findViewById(R.id.search_history).performClick();
            HistoryFragment history = next(activity, HistoryFragment.class);
            ListView list = history.getView().findViewById(R.id.historyList);
            assertEquals(2, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
            HistoryDetailFragment detail = next(activity, HistoryDetailFragment.class);
            assertEquals("乙", text(detail, R.id.textView));
            // Adding the favourite from the detail screen writes straight to the favourite table.
            click(detail, R.id.add_favorite_button);
            assertTrue(MyDatabase.getInstance(activity).existsFavorite("乙"));
            activity.onBackPressed();
            // The same HistoryFragment instance must come back on top, so list still refers to its
            // view.
            StandIn.waitFor(() -> top(activity) == history);
            click(history, R.id.clear_button);
            // Clear asks for confirmation, and only after the positive button are both the adapter
            // and the table empty.
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(0, list.getAdapter().getCount());
            assertTrue(MyDatabase.getInstance(activity).selectAllHistory().isEmpty());
        }
    }

    @Test
    public void bookmarkReopensItsPageAndLongPressDeletesIt() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            // The numbers 3 and 2 given to the bookmark reappear in the viewer as page 2 of 3.
            MyDatabase.getInstance(activity).insertBookmark(new BookmarkInfo("101", "峄山刻石", "李斯", 3, 2, "2026-12-17 10:00:00"));
            mineTab(activity).getView().findViewById(R.id.bookmark).performClick();
            BookmarkFragment bookmarks = next(activity, BookmarkFragment.class);
            ListView list = bookmarks.getView().findViewById(R.id.listView);
            list.performItemClick(null, 0, 0);
            BeitieViewPagerFragment viewer = next(activity, BeitieViewPagerFragment.class);
            assertEquals("2/3", text(viewer, R.id.page_number));
            activity.onBackPressed();
            StandIn.waitFor(() -> top(activity) == bookmarks);

            // The context menu of the first row opens as the latest dialog, and its first item
            // deletes the bookmark from both the list and the database.
            list.showContextMenuForChild(list.getChildAt(0));
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            menu.getListView().performItemClick(null, 0, 0);
            StandIn.waitFor(() -> true);
            assertEquals(0, list.getAdapter().getCount());
            assertTrue(MyDatabase.getInstance(activity).queryAllBookmark().isEmpty());
        }
    }

    @Test
    public void favouriteOpensTheCharacterPagerAndIsDeleted() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            MyDatabase.getInstance(activity).insertFavorite("篆");
            mineTab(activity).getView().findViewById(R.id.favorite).performClick();
            FavoriteFragment favorites = next(activity, FavoriteFragment.class);
            ListView list = favorites.getView().findViewById(R.id.favorite_list);
            list.performItemClick(null, 0, 0);
            assertEquals("篆", text(next(activity, BushouHanziViewPager.class), R.id.top_bar_title));
            activity.onBackPressed();
            StandIn.waitFor(() -> top(activity) == favorites);
            // The long-click listener is called directly with the first child, and accepting the
            // confirmation shows the success toast and removes the row.
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(activity.getString(R.string.remove_favorite_success), toast());
            assertFalse(MyDatabase.getInstance(activity).existsFavorite("篆"));
            assertEquals(0, list.getAdapter().getCount());
        }
    }

    @Test
    public void buyingSaysBillingIsUnavailableAndNothingIsBought() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            row(mineTab(activity), R.id.option_list, activity.getString(R.string.buy));
            BuyFragment buy = next(activity, BuyFragment.class);
            // When billing setup fails, the screen shows its error view, the toast starts with
            // Billing setup failed, and the purchase flag stays false.
            StandIn.waitFor(() -> buy.getView().findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            assertTrue(toast().startsWith("Billing setup failed"));
            assertFalse(com.norrofen.shared.utils.PurchaseUtils.getAdvancedVersionPurchased(activity));
        }
    }

    @Test
    public void feedbackReachesTheBackendAndEmptyTextIsRefused() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            row(mineTab(activity), R.id.option_list, activity.getString(R.string.feedback));
            FeedbackFragment feedback = next(activity, FeedbackFragment.class);
            // Sending with an empty box is refused with the please_input_something toast.
            click(feedback, R.id.button_send);
            assertEquals(activity.getString(R.string.please_input_something), toast());
            ((EditText) feedback.getView().findViewById(R.id.feedback_text)).setText("希望增加隶书");
            click(feedback, R.id.button_send);
            StandIn.waitFor(() -> activity.getString(R.string.feedback_send_success).equals(toast()));
            // At least one recorded feedback request body must contain the typed text.
            assertTrue(StandIn.SERVER.received("api/common/feedback").stream().anyMatch(b -> b.contains("希望增加隶书")));

            // the answer still shows when the app is closed before it arrives
            ShadowToast.reset();
            // The toasts were reset just before, so the wait after the activity is destroyed can
            // only be met by the reply to this second send.
            feedback.getView().findViewById(R.id.button_send).performClick();
            controller.pause().stop().destroy();
            StandIn.waitFor(() -> activity.getString(R.string.feedback_send_success).equals(toast()));
        }
    }

    @Test
    public void chosenColourIsKeptAndUsedBySearch() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment colours = settings(activity, R.string.font_color, SearchSettingsFontColor.class);
            ((Spinner) colours.getView().findViewById(R.id.spinner)).setSelection(3);
            StandIn.waitFor(() -> true);
            // Two backs leave the colour screen and then Settings, so the second visit builds a
            // fresh screen whose selection has to come from what was stored.
            activity.onBackPressed();
            activity.onBackPressed();
            StandIn.waitFor(() -> true);
            Fragment again = settings(activity, R.string.font_color, SearchSettingsFontColor.class);
            StandIn.waitFor(() -> true);
            assertEquals(3, ((Spinner) again.getView().findViewById(R.id.spinner)).getSelectedItemPosition());
            // Position 3 is expected to be the yanzhi colour, both on the sample text and in
            // search results.
            int yanzhi = ContextCompat.getColor(activity, R.color.yanzhi);
            assertEquals(yanzhi, ((TextView) again.getView().findViewById(R.id.sample_text)).getCurrentTextColor());

            // The pinyin search screen is shown directly, and the first page of its result pager
            // must draw the character in the chosen colour.
            Fragment search = StandIn.show(activity, new com.norrofen.zhuanshuchaxun.Search.PinyinSearchFragment());
            ((EditText) search.getView().findViewById(R.id.searchBox)).setText("篆");
            click(search, R.id.search_button);
            androidx.viewpager.widget.ViewPager pager = search.getView().findViewById(R.id.viewpager_font);
            StandIn.waitFor(() -> pager.getChildCount() > 0);
            assertEquals(yanzhi, ((TextView) pager.getChildAt(0).findViewById(R.id.textView)).getCurrentTextColor());
        }
    }

    @Test
    public void fiveTapsOpenActivationWhichTheLicenceServerRefuses() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment about = settings(activity, R.string.about, AboutFragment.class);
            assertEquals("v 7.7", text(about, R.id.app_version));
            // Exactly five taps on the app icon are expected to open the activation screen.
            for (int i = 0; i < 5; i++) {
                click(about, R.id.app_icon);
            }
            ActiveAppFragment activate = next(activity, ActiveAppFragment.class);
            click(activate, R.id.active_button);
            // An empty code is refused with a toast. A typed code is refused by the licence server
            // in a toast that names the code, and the purchase flag stays false.
            assertEquals(activity.getString(R.string.please_input_active_code), toast());
            ((EditText) activate.getView().findViewById(R.id.register_code)).setText("ZS-1234");
            click(activate, R.id.active_button);
            StandIn.waitFor(() -> toast() != null && toast().contains("ZS-1234"));
            assertFalse(com.norrofen.shared.utils.PurchaseUtils.getAdvancedVersionPurchased(activity));
        }
    }

    @Test
    public void helpOpensItsPage() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment help = settings(activity, R.string.help, HelpFragment.class);
            // Help rows are matched by text like the other lists, so row works on R.id.help_list
            // too.
            row(help, R.id.help_list, activity.getString(R.string.can_not_display_seal_script));
            next(activity, CanNotDisplaySealScriptFragment.class);
        }
    }
}
