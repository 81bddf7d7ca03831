/*
 * Robolectric tests that drive MainActivity through the search screen and its results. The search
 * helper taps home's search box, waits for PinyinSearchFragment to be on top, types the text and
 * presses search. firstTab then waits for the result pager's first page and reads its label. Each
 * test starts from StandIn.startMain and checks toasts, the latest dialog, database history,
 * bodies that StandIn.SERVER recorded, and which fragment sits on top of the container. The
 * locked-font cases select a later tab and then press one button of the dialog that follows.
 */
package com.norrofen.zhuanshuchaxun;

import static com.norrofen.zhuanshuchaxun.StandIn.click;
import static com.norrofen.zhuanshuchaxun.StandIn.dialog;
import static com.norrofen.zhuanshuchaxun.StandIn.press;
import static com.norrofen.zhuanshuchaxun.StandIn.toast;
import static com.norrofen.zhuanshuchaxun.StandIn.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Linmo.LinmoFragment;
import com.norrofen.zhuanshuchaxun.Main.MainActivity;
import com.norrofen.zhuanshuchaxun.Preview.PreviewFragment;
import com.norrofen.zhuanshuchaxun.Search.PinyinSearchFragment;
import com.norrofen.zhuanshuchaxun.Search.SearchTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** J3 pinyin search, J4 its result actions, J5 trying a locked font. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Home's search box, then a search for the given text. */
    private static Fragment search(MainActivity activity, String text) {
        // The search screen arrives through a fragment transaction, so the main looper must run
        // until it is on top before top() is read and cast to a fragment with a view.
        activity.findViewById(R.id.search_box).performClick();
        StandIn.waitFor(() -> top(activity) instanceof PinyinSearchFragment);
        Fragment search = top(activity);
        ((EditText) search.getView().findViewById(R.id.searchBox)).setText(text);
        // click idles the main looper only once, so work that finishes on a background thread may
        // still be pending; firstTab does the waiting for results.
        click(search, R.id.search_button);
        return search;
    }

    private static String firstTab(Fragment search) {
        ViewPager pager = search.getView().findViewById(R.id.viewpager_font);
        // Pages are made by the pager's adapter during layout, so right after a search the pager
        // can have no children; child 0 is read only once it exists.
        StandIn.waitFor(() -> pager.getChildCount() > 0);
        return ((TextView) pager.getChildAt(0).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void searchShowsSimplifiedTextRecordsItAndLocksLaterFonts() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            // An empty query is refused with a toast; toast() gives the text of the latest toast
            // only, so the assertion must directly follow the click.
            Fragment search = search(activity, "");
            assertEquals(activity.getString(R.string.please_input_Chinese), toast());

            ((EditText) search.getView().findViewById(R.id.searchBox)).setText("書法");
            click(search, R.id.search_button);
            // The traditional input 書法 must come back as 书法 in the first page, and the first
            // history row must hold that simplified form, not the typed one.
            assertEquals("书法", firstTab(search));
            assertEquals("书法", MyDatabase.getInstance(activity).selectAllHistory().get(0).getWords());
            // The search log is posted in the background, so the test polls until some body sent
            // to api/common/log/search holds both the simplified text and 拼音.
            StandIn.waitFor(() -> StandIn.SERVER.received("api/common/log/search").stream()
                    .anyMatch(body -> body.contains("书法") && body.contains("拼音")));

            TabLayout tabs = search.getView().findViewById(R.id.tabstrip_font);
            // Tab 1 is a font that is not unlocked, so selecting it must raise the buy-font
            // dialog; the bare waitFor idles the looper once so the dialog is shown before
            // dialog() reads it.
            tabs.getTabAt(1).select();
            StandIn.waitFor(() -> true);
            assertEquals(activity.getString(R.string.buy_font_message),
                    ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
            // Declining the purchase must leave the pager on page 0, not on the locked font.
            press(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(0, ((ViewPager) search.getView().findViewById(R.id.viewpager_font)).getCurrentItem());
            // the pages leave with their pager
            activity.onBackPressed();
            StandIn.waitFor(() -> !(top(activity) instanceof PinyinSearchFragment));
            // getFragments lists only fragments added to the activity's own manager, so this fails
            // if any SearchTabFragment page was left behind there after leaving the search screen.
            assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(SearchTabFragment.class::isInstance));
        }
    }

    @Test
    public void resultCanBeFavouredSavedSharedMirroredAndTraced() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            // Grants both storage permissions to the application before any action, so a
            // permission check on the save path finds them already granted.
            StandIn.grantStorage(activity);
            Fragment search = search(activity, "篆");
            click(search, R.id.favorite_button);
            assertEquals(activity.getString(R.string.add_to_favorite_success), toast());
            // A second favourite of the same result must be refused as a duplicate with
            // already_exists, not added again.
            click(search, R.id.favorite_button);
            assertEquals(activity.getString(R.string.already_exists), toast());

            click(search, R.id.save_button);
            assertEquals(activity.getString(R.string.saved_to_albumn), toast());
            // The first insert statement recorded by the shadow content resolver must target the
            // external images table.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    Shadows.shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());

            click(search, R.id.share_button);
            Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("image/*", send.getType());
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

            // The linmo button must open LinmoFragment on the searched character 篆.
            click(search, R.id.linmo_button);
            assertTrue(top(activity) instanceof LinmoFragment);
            assertEquals("篆", StandIn.text(top(activity), R.id.current_hanzi));
        }
    }

    @Test
    public void plainPreviewIsSizedForTheChosenLineLength() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            // The preview is shown directly in the container with StandIn.show, with a
            // selectedFont argument, rather than reached through a search.
            PreviewFragment preview = new PreviewFragment();
            Bundle args = new Bundle();
            args.putString("selectedFont", "");
            preview.setArguments(args);
            StandIn.show(controller.get(), preview);
            ((Spinner) preview.getView().findViewById(R.id.poem_type)).setSelection(3);
            // The spinner's item-selected callback can be posted, so the looper is idled before
            // the glyph grid is read.
            StandIn.waitFor(() -> true);
            RecyclerView glyphs = preview.getView().findViewById(R.id.verticalText);
            // The first glyph's text size is read before and after swapButton. For example, a 40
            // px seal size must become 28 px, and anything from 27.5 to 28.5 passes.
            float seal = ((TextView) glyphs.getChildAt(0).findViewById(R.id.wordText)).getTextSize();
            click(preview, R.id.swapButton);
            float plain = ((TextView) glyphs.getChildAt(0).findViewById(R.id.wordText)).getTextSize();
            assertEquals(seal * 0.7f, plain, 0.5f);
        }
    }

    @Test
    public void tryingALockedFontOpensThePreviewOnIt() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment search = search(activity, "书");
            TabLayout tabs = search.getView().findViewById(R.id.tabstrip_font);
            // The tab label is kept before selecting, because the preview's font spinner must end
            // up on that same item; assertEquals compares it with getSelectedItem by equals.
            String tried = String.valueOf(tabs.getTabAt(2).getText());
            tabs.getTabAt(2).select();
            StandIn.waitFor(() -> true);
            // The neutral button is the try option: it must replace the search with
            // PreviewFragment rather than just close the dialog.
            press(DialogInterface.BUTTON_NEUTRAL);
            assertTrue(top(activity) instanceof PreviewFragment);
            Spinner font = top(activity).getView().findViewById(R.id.font_name);
            assertEquals(tried, font.getSelectedItem());
        }
    }
}
