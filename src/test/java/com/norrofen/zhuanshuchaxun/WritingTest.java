/*
 * Robolectric tests for the paiban, linmo and linmo settings screens, each opened from its home
 * tile through openTile. openTile clicks the tile inside the top fragment's fragmetnContainer and
 * waits until a fragment of the given class is on top with its view made. stroke feeds a synthetic
 * touch gesture to FingerDrawView. The settings test changes two spinners, backs out twice and
 * reopens linmo to see the choices applied. It then reads the private brush size by reflection.
 */
package com.norrofen.zhuanshuchaxun;

import static com.norrofen.zhuanshuchaxun.StandIn.click;
import static com.norrofen.zhuanshuchaxun.StandIn.dialog;
import static com.norrofen.zhuanshuchaxun.StandIn.text;
import static com.norrofen.zhuanshuchaxun.StandIn.toast;
import static com.norrofen.zhuanshuchaxun.StandIn.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrofen.zhuanshuchaxun.Font.ChooseTextFragment;
import com.norrofen.zhuanshuchaxun.Linmo.FingerDrawView;
import com.norrofen.zhuanshuchaxun.Linmo.LinmoFragment;
import com.norrofen.zhuanshuchaxun.Linmo.SmartImageView;
import com.norrofen.zhuanshuchaxun.Main.MainActivity;
import com.norrofen.zhuanshuchaxun.Settings.LinmoSettingsFragment;
import com.norrofen.zhuanshuchaxun.VerticalText.VerticalTextFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** J7 vertical typesetting, J8 tracing, J9 tracing settings. */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {

    /**
     * Tiles are searched inside fragmetnContainer of the top fragment, where the home screen
     * lives.
     */
    private static Fragment openTile(MainActivity activity, int tile, Class<?> screen) {
        top(activity).getView().findViewById(R.id.fragmetnContainer).findViewById(tile).performClick();
        // Waiting on the class alone is not enough: a fragment can be on top before onCreateView
        // has given it a view.
        StandIn.waitFor(() -> screen.isInstance(top(activity)) && top(activity).getView() != null);
        return top(activity);
    }

    @Test
    public void typedTextIsLaidOutFourPerColumnAndFiveNeedsTheAdvancedVersion() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment paiban = openTile(activity, R.id.paiban, VerticalTextFragment.class);
            // current_text opens an input dialog. A text of one space must be refused with
            // please_intput_text, and a 10-character text then fills the grid with 10 cells in 4
            // columns.
            click(paiban, R.id.current_text);
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.inputBox)).setText(" ");
            input.findViewById(R.id.inputButton).performClick();
            assertEquals(activity.getString(R.string.please_intput_text), toast());
            ((EditText) input.findViewById(R.id.inputBox)).setText("春眠不觉晓处处闻啼鸟");
            input.findViewById(R.id.inputButton).performClick();
            StandIn.waitFor(() -> true);

            RecyclerView grid = paiban.getView().findViewById(R.id.verticalText);
            assertEquals(10, grid.getAdapter().getItemCount());
            assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

            ((Spinner) paiban.getView().findViewById(R.id.poem_type)).setSelection(1);
            // Position 1 of poem_type needs the advanced version, so it must raise purchase_to_use
            // and leave the grid at 4 columns.
            StandIn.waitFor(() -> true);
            assertEquals(activity.getString(R.string.purchase_to_use),
                    ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
            assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        }
    }

    /**
     * One gesture: down at (10,10), then nine moves 20 ms apart, each 10 px right and 5 px down,
     * reaching (100,55) at i = 9 and 180 ms. Up follows at the same point at 220 ms.
     */
    private static void stroke(View canvas) {
        long t = SystemClock.uptimeMillis();
        // obtain takes down time, event time, action, x, y and meta state; each event shares the
        // same down time t.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i < 10; i++) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 10, 10 + i * 5, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 55, 0));
    }

    @Test
    public void tracingMovesThroughTheTextClearsAndRefusesBlankText() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment linmo = openTile(activity, R.id.linmo, LinmoFragment.class);
            assertEquals("人", text(linmo, R.id.current_hanzi));
            // Next moves from 人 to 生. Two previous steps then stop at 人, and the second must toast
            // already_first_one instead of moving further.
            click(linmo, R.id.next_arrow);
            assertEquals("生", text(linmo, R.id.current_hanzi));
            click(linmo, R.id.previous_arrow);
            click(linmo, R.id.previous_arrow);
            assertEquals("人", text(linmo, R.id.current_hanzi));
            assertEquals(activity.getString(R.string.already_first_one), toast());

            FingerDrawView canvas = linmo.getView().findViewById(R.id.fingerdrawview);
            stroke(canvas);
            assertTrue(canvas.hasWrite());
            click(linmo, R.id.clearImage);
            // The clear may end in delayed tasks, so the main looper's clock is moved 2 seconds
            // ahead, running what comes due before hasWrite is checked.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(canvas.hasWrite());

            // edit opens ChooseTextFragment. Text of only spaces must be refused with a toast,
            // keeping that screen on top; 书 法 must take linmo to 书.
            click(linmo, R.id.edit);
            Fragment choose = top(activity);
            assertTrue(choose instanceof ChooseTextFragment);
            ((EditText) choose.getView().findViewById(R.id.input_text)).setText("   ");
            click(choose, R.id.ok);
            assertEquals(activity.getString(R.string.please_intput_text), toast());
            assertTrue(top(activity) instanceof ChooseTextFragment);
            ((EditText) choose.getView().findViewById(R.id.input_text)).setText("书 法");
            click(choose, R.id.ok);
            assertEquals("书", text(linmo, R.id.current_hanzi));
        }
    }

    @Test
    public void strokeAndGridChosenInSettingsAreUsedWhenTracingOpensAgain() throws Exception {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            Fragment linmo = openTile(activity, R.id.linmo, LinmoFragment.class);
            click(linmo, R.id.linmo_settings);
            Fragment settings = top(activity);
            assertTrue(settings instanceof LinmoSettingsFragment);
            ((Spinner) settings.getView().findViewById(R.id.stroke_spinner)).setSelection(0);
            ((Spinner) settings.getView().findViewById(R.id.grid_spinner)).setSelection(0);
            // The spinner choices may be handled by posted callbacks, so the looper is idled
            // before leaving.
            StandIn.waitFor(() -> true);
            // The first back closes the settings and the second closes linmo, so the next openTile
            // makes a new LinmoFragment that reads the saved choices.
            activity.onBackPressed();
            activity.onBackPressed();
            StandIn.waitFor(() -> true);

            Fragment again = openTile(activity, R.id.linmo, LinmoFragment.class);
            SmartImageView grid = again.getView().findViewById(R.id.mizige);
            // the grid is drawn off the main thread; "no grid" leaves it without a bitmap
            StandIn.waitFor(() -> grid.getDrawable() != null);
            // Option 0 of the grid spinner must give a BitmapDrawable with no bitmap.
            assertNull(((BitmapDrawable) grid.getDrawable()).getBitmap());
            Field max = FingerDrawView.class.getDeclaredField("mBrush_max_size");
            max.setAccessible(true);
            float density = activity.getResources().getDisplayMetrics().density;
            // mBrush_max_size is private, so it is read by reflection. It must equal 20 × density
            // / 1.5; at density 1.5 that is 20 px, and at density 1 it is about 13.33 px, within
            // 0.01.
            assertEquals(20 * density / 1.5f, (float) max.get(again.getView().findViewById(R.id.fingerdrawview)), 0.01f);
        }
    }
}
