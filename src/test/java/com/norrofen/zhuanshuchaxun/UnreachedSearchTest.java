/*
 * Robolectric tests for CompareFragment, the legacy SearchFragment and ChooseFontFragment. None of
 * them is opened from the app's own navigation, so each is put straight into MainActivity's
 * container with StandIn.show. Caller stands for a calling screen: ChooseFontFragment is given it
 * as its target and returns its pick through onActivityResult.
 */
package com.norrofen.zhuanshuchaxun;

import static com.norrofen.zhuanshuchaxun.StandIn.click;
import static com.norrofen.zhuanshuchaxun.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.Compare.CompareFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Font.ChooseFontFragment;
import com.norrofen.zhuanshuchaxun.Font.FontItem;
import com.norrofen.zhuanshuchaxun.Main.MainActivity;
import com.norrofen.zhuanshuchaxun.Search.SearchFragment;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J28 compare, J29 legacy search, J31 choose font: screens with no route, hosted in the container. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedSearchTest {

    /** Receives ChooseFontFragment's result, as its callers do. */
    public static class Caller extends Fragment {
        /**
         * Holds the last result intent; it stays null until ChooseFontFragment delivers one.
         */
        Intent result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The request and result codes are ignored; only the returned intent is kept for the
            // test to inspect.
            result = data;
        }
    }

    @Test
    public void compareShowsTheTextInFourFonts() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            CompareFragment compare = new CompareFragment();
            Bundle args = new Bundle();
            args.putString("text", "書法");
            compare.setArguments(args);
            StandIn.show(controller.get(), compare);
            // Each of the four text views must show the simplified 书法 for the traditional argument
            // 書法.
            for (int id : new int[]{R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4}) {
                assertEquals("书法", text(compare, id));
            }
        }
    }

    @Test
    public void legacySearchShowsTheSimplifiedText() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            SearchFragment search = StandIn.show(controller.get(), new SearchFragment());
            ((EditText) search.getView().findViewById(R.id.searchBox)).setText("漢");
            click(search, R.id.search_button);
            // The traditional 漢 must be shown as 汉 after a search.
            assertEquals("汉", text(search, R.id.textView));
        }
    }

    @Test
    public void legacySearchShowsTheFirstFontAndLocksTheOthers() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            SearchFragment search = StandIn.show(activity, new SearchFragment());
            TextView result = search.getView().findViewById(R.id.textView);
            // The expected typeface is the one TypeFaceHelper builds for the first font name in
            // the database, the font the legacy screen must start with.
            Typeface first = TypeFaceHelper.createTypeface(activity, MyDatabase.getInstance(activity).getFontNames().get(0));
            assertEquals(first, result.getTypeface());

            Spinner font = search.getView().findViewById(R.id.font);
            // Position 1 is a locked font, so choosing it must raise the buy-font dialog.
            font.setSelection(1);
            StandIn.waitFor(() -> true);
            // this screen's dialogs are the platform's
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.buy_font_message),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            StandIn.waitFor(() -> true);
            // Declining must put the spinner back on position 0 and leave the text in the first
            // font's typeface.
            assertEquals(0, font.getSelectedItemPosition());
            assertEquals(first, result.getTypeface());
        }
    }

    @Test
    public void chooseFontListsTheFontsAndReturnsThePick() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Caller caller = StandIn.show(activity, new Caller());
            ChooseFontFragment choose = new ChooseFontFragment();
            // Request code 1 ties the pick to Caller; without a target fragment,
            // ChooseFontFragment has no one to deliver its result to.
            choose.setTargetFragment(caller, 1);
            StandIn.show(activity, choose);
            GridView grid = choose.getView().findViewById(R.id.grid_view);
            // The grid must list 5 fonts.
            assertEquals(5, grid.getAdapter().getCount());
            // The item is clicked with a null view, so the grid's click handling may use only the
            // position, here 1.
            grid.performItemClick(null, 1, 0);
            click(choose, R.id.ok);
            // After ok, Caller must hold a FontItem named fzxz under selectedFont, and the choose
            // screen must be gone, leaving Caller on top.
            FontItem picked = (FontItem) caller.result.getSerializableExtra("selectedFont");
            assertEquals("fzxz", picked.getName());
            assertTrue(StandIn.top(activity) == caller);
        }
    }
}
