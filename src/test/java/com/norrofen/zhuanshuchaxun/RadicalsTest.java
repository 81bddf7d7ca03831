/*
 * Walks the home-screen tiles for radicals, look-alike pairs, the Shuowen radical editions and the
 * koujue pages through MainActivity, and provides the navigation helpers that MineTest imports.
 * openTile clicks a tile and waits for the wanted screen. next waits for the fragment returned by
 * StandIn.top to be a resumed instance of a class and returns it cast. tapItem clicks the adapter
 * position whose item equals the given one. The tests also check that pages built by a pager go
 * away with it, that a hiding choice made on one pager is read by the next, and that locked
 * entries are refused.
 */
package com.norrofen.zhuanshuchaxun;

import static com.norrofen.zhuanshuchaxun.StandIn.click;
import static com.norrofen.zhuanshuchaxun.StandIn.dialog;
import static com.norrofen.zhuanshuchaxun.StandIn.text;
import static com.norrofen.zhuanshuchaxun.StandIn.toast;
import static com.norrofen.zhuanshuchaxun.StandIn.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norrofen.zhuanshuchaxun.Beitie.BeitieViewPagerFragment;
import com.norrofen.zhuanshuchaxun.Bushou.BushouHanziViewPager;
import com.norrofen.zhuanshuchaxun.Bushou.BushouSearchFragment;
import com.norrofen.zhuanshuchaxun.Bushou.SingleBushouFragment;
import com.norrofen.zhuanshuchaxun.Bushou.SingleHanziFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Main.MainActivity;
import com.norrofen.zhuanshuchaxun.ShuowenBushou.ShuowenBushouChapterFragment;
import com.norrofen.zhuanshuchaxun.ShuowenBushou.ShuowenBushouDetailFragment;
import com.norrofen.zhuanshuchaxun.ShuowenBushou.ShuowenBushouFragment;
import com.norrofen.zhuanshuchaxun.ShuowenBushou.ShuowenBushouInfo;
import com.norrofen.zhuanshuchaxun.ShuowenBushou.ShuowenBushouPageViewpager;
import com.norrofen.zhuanshuchaxun.ShuowenBushou.ShuowenBushouWordViewPager;
import com.norrofen.zhuanshuchaxun.XingjinZi.ErZiXingjinFragment;
import com.norrofen.zhuanshuchaxun.XingjinZi.ErziXingjinDetailFragment;
import com.norrofen.zhuanshuchaxun.XingjinZi.ErziXingjinViewPager;
import com.norrofen.zhuanshuchaxun.ZhuanshuKoujue.ZhuanshuKoujueFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J6 radicals, J14 look-alike pairs, J15 Shuowen radicals, J16 koujue. */
@RunWith(RobolectricTestRunner.class)
public class RadicalsTest {

    /**
     * The tile is looked up inside R.id.fragmetnContainer of the current top fragment's view, so
     * this only works while the screen holding the tiles is on top.
     */
    static Fragment openTile(MainActivity activity, int tile, Class<?> screen) {
        top(activity).getView().findViewById(R.id.fragmetnContainer).findViewById(tile).performClick();
        // The wait requires both the type and the resumed state, so a screen that is still
        // starting is never returned.
        StandIn.waitFor(() -> screen.isInstance(top(activity)) && top(activity).isResumed());
        return top(activity);
    }

    /**
     * Returning only a resumed instance keeps callers from reading the views of a screen that is
     * still in transition.
     */
    static <T> T next(MainActivity activity, Class<T> screen) {
        StandIn.waitFor(() -> screen.isInstance(top(activity)) && top(activity).isResumed());
        return screen.cast(top(activity));
    }

    /** Taps the cell of an adapter view whose item is the given one. */
    static void tapItem(AdapterView<?> list, Object item) {
        // Items are compared with equals, so strings match by content, and the first equal
        // position is tapped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, 0);
                StandIn.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError(item + " not listed");
    }

    @Test
    public void aRadicalListsItsCharactersAndThePagerStoresAFavourite() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment radicals = openTile(activity, R.id.bushou_search, BushouSearchFragment.class);
            // The 3-stroke button brings up the grid that holds 口, and 口 is expected to list 332
            // characters with 句 at index 2.
            click(radicals, R.id.bihua_3);
            tapItem(radicals.getView().findViewById(R.id.grid_view_1), "口");
            SingleBushouFragment single = next(activity, SingleBushouFragment.class);
            GridView characters = single.getView().findViewById(R.id.grid_view);
            assertEquals(332, characters.getAdapter().getCount());
            assertEquals("句", characters.getAdapter().getItem(2));

            tapItem(characters, "句");
            BushouHanziViewPager pager = next(activity, BushouHanziViewPager.class);
            assertEquals("句", text(pager, R.id.top_bar_title));
            // 句 at index 2 appears as page 3 of 332, because page numbers count from 1.
            assertEquals("3/332", text(pager, R.id.page_info));
            // Clicking R.id.remove_favorite_button leaves 句 stored as a favourite. Opening the
            // page also makes 句 the newest history entry and logs a search whose body contains 句
            // and 部首.
            click(pager, R.id.remove_favorite_button);
            assertTrue(MyDatabase.getInstance(activity).existsFavorite("句"));
            assertEquals("句", MyDatabase.getInstance(activity).selectAllHistory().get(0).getWords());
            StandIn.waitFor(() -> StandIn.SERVER.received("api/common/log/search").stream()
                    .anyMatch(body -> body.contains("句") && body.contains("部首")));
            // the pages leave with their pager
            activity.onBackPressed();
            StandIn.waitFor(() -> top(activity) == single);
            // The whole fragment manager is searched, not only the top fragment, so no hidden
            // SingleHanziFragment may remain.
            assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(SingleHanziFragment.class::isInstance));
        }
    }

    @Test
    public void pairPagerShowsBothFormsAndRemembersHidingThePlainOnes() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment pairs = openTile(activity, R.id.xingjinzi, ErZiXingjinFragment.class);
            GridView grid = pairs.getView().findViewById(R.id.words_grid);
            // Tapping position 2 opens the pager at item 2, the tapped pair.
            grid.performItemClick(null, 2, 0);
            ErziXingjinViewPager pager = next(activity, ErziXingjinViewPager.class);
            ViewPager pages = pager.getView().findViewById(R.id.view_pager);
            StandIn.waitFor(() -> pages.getChildCount() > 0);
            View page = pages.getChildAt(pages.getCurrentItem() == 0 ? 0 : 1);
            assertEquals(2, pages.getCurrentItem());
            // One tap on visible_flag sets the shiwen1 line of every built page to INVISIBLE.
            click(pager, R.id.visible_flag);
            // the neighbours the pager has built hide them too
            for (int i = 0; i < pages.getChildCount(); i++) {
                assertEquals(View.INVISIBLE, pages.getChildAt(i).findViewById(R.id.shiwen1).getVisibility());
            }
            activity.onBackPressed();
            StandIn.waitFor(() -> top(activity) == pairs);
            assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(ErziXingjinDetailFragment.class::isInstance));

            // Reopening from position 0 creates a new pager. Its first page shows 己 and 已 with
            // shiwen1 already hidden, so the hiding outlived the first pager.
            grid.performItemClick(null, 0, 0);
            ErziXingjinViewPager again = next(activity, ErziXingjinViewPager.class);
            ViewPager pages2 = again.getView().findViewById(R.id.view_pager);
            // The wait also requires word1 to be present before the first page's text is read.
            StandIn.waitFor(() -> pages2.getChildCount() > 0 && pages2.getChildAt(0).findViewById(R.id.word1) != null);
            View first = pages2.getChildAt(0);
            assertEquals("己", ((TextView) first.findViewById(R.id.word1)).getText().toString());
            assertEquals("已", ((TextView) first.findViewById(R.id.word2)).getText().toString());
            assertEquals(View.INVISIBLE, first.findViewById(R.id.shiwen1).getVisibility());
            // one tap shows them again: the pager starts from the stored choice
            click(again, R.id.visible_flag);
            assertEquals(View.VISIBLE, first.findViewById(R.id.shiwen1).getVisibility());
        }
    }

    @Test
    public void firstEditionOpensChaptersAndWordsLaterOnesNeedBuying() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment editions = openTile(activity, R.id.shuowen_bushou, ShuowenBushouFragment.class);
            ListView list = editions.getView().findViewById(R.id.content_view);
            // Position 1 is a later edition, so instead of opening it shows a dialog with the
            // version_need_to_buy message, which is dismissed before going on.
            list.performItemClick(null, 1, 0);
            StandIn.waitFor(() -> true);
            assertEquals(activity.getString(R.string.version_need_to_buy),
                    ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
            dialog().dismiss();

            // The first edition opens its chapter screen, titled 许慎.
            list.performItemClick(null, 0, 0);
            ShuowenBushouChapterFragment chapters = next(activity, ShuowenBushouChapterFragment.class);
            assertEquals("许慎", text(chapters, R.id.title));
            // The first pager page of chapter 14 holds 12 cells, and the first cell's info is kept
            // to find its word page.
            click(chapters, R.id.bushou_14);
            ShuowenBushouPageViewpager pages = next(activity, ShuowenBushouPageViewpager.class);
            ViewPager pager = pages.getView().findViewById(R.id.view_pager);
            StandIn.waitFor(() -> pager.getChildCount() > 0);
            GridView grid = pager.getChildAt(0).findViewById(R.id.grid_view);
            assertEquals(12, grid.getCount());
            ShuowenBushouInfo cell = (ShuowenBushouInfo) grid.getAdapter().getItem(0);
            grid.performItemClick(null, 0, 0);
            ShuowenBushouWordViewPager words = next(activity, ShuowenBushouWordViewPager.class);
            ViewPager wordPager = words.getView().findViewById(R.id.view_pager);
            StandIn.waitFor(() -> wordPager.getChildCount() > 0);
            View word = null;
            // The word pager may have built neighbouring pages, so the page is found by matching
            // its glyph to the cell's word rather than by position.
            for (int i = 0; i < wordPager.getChildCount(); i++) {
                TextView glyph = wordPager.getChildAt(i).findViewById(R.id.fontWord);
                if (cell.getWord().equals(glyph.getText().toString())) {
                    word = wordPager.getChildAt(i);
                }
            }
            // The reading and meaning lines are the label strings followed by the cell's values.
            assertEquals(activity.getString(R.string.duyin) + cell.getYin(), ((TextView) word.findViewById(R.id.duyin)).getText().toString());
            assertEquals(activity.getString(R.string.shiyi) + cell.getYi(), ((TextView) word.findViewById(R.id.shiyi)).getText().toString());

            // the pages leave with their pager; padding the last page leaves the chapter's list as it is
            activity.onBackPressed();
            // Two backs close the word pager and then the page pager, returning to the chapters.
            activity.onBackPressed();
            StandIn.waitFor(() -> top(activity) == chapters);
            assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(ShuowenBushouDetailFragment.class::isInstance));
            click(chapters, R.id.bushou_1);
            ViewPager firstChapter = next(activity, ShuowenBushouPageViewpager.class).getView().findViewById(R.id.view_pager);
            // With 12 cells per page as in chapter 14, the 14 entries of chapter 1 need two pages,
            // the second holding 2 entries and 10 padded cells, while the static infoList keeps
            // its 14.
            StandIn.waitFor(() -> firstChapter.getChildCount() == 2);
            assertEquals(14, ShuowenBushouPageViewpager.infoList.size());
        }
    }

    @Test
    public void freeKoujuePageOpensTheViewerAndLaterOnesAreRefused() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment koujue = openTile(activity, R.id.zhuanshukoujue, ZhuanshuKoujueFragment.class);
            RecyclerView pages = koujue.getView().findViewById(R.id.page_id);
            // The 97 pages are counted from position 0, so position 10 is shown as 11/97.
            assertEquals(97, pages.getAdapter().getItemCount());
            // Position 11 is refused with the only_first_5_pages toast and opens nothing, while
            // position 10 opens the viewer.
            pages.findViewHolderForAdapterPosition(11).itemView.performClick();
            assertEquals(activity.getString(R.string.only_first_5_pages), toast());
            pages.findViewHolderForAdapterPosition(10).itemView.performClick();
            BeitieViewPagerFragment viewer = next(activity, BeitieViewPagerFragment.class);
            assertEquals("11/97", text(viewer, R.id.page_number));
            // the page's placeholder (3:4) arrives, not the square error picture
            ViewPager pager = viewer.getView().findViewById(R.id.viewpager);
            // Any built page can satisfy the wait, since the current page need not be child 0; an
            // image taller than it is wide is what is looked for.
            StandIn.waitFor(() -> {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    Drawable page = ((ImageView) pager.getChildAt(i).findViewById(R.id.full_image_view)).getDrawable();
                    if (page != null && page.getIntrinsicHeight() > page.getIntrinsicWidth()) {
                        return true;
                    }
                }
                return false;
            });
        }
    }
}
