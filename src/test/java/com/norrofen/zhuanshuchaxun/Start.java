/*
 * Not an assertion test: it runs MainActivity under Robolectric against StandIn.SERVER, prints
 * every visible text and saves a PNG of the window. NATIVE graphics mode makes draw produce real
 * pixels for the screenshot.
 */
package com.norrofen.zhuanshuchaxun;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrofen.zhuanshuchaxun.Main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the backend stand-in, then MainActivity under Robolectric, pointed at it.
 * Prints the texts of the visible views and writes the window to target/screenshot.png.
 * Not a test: its name is outside Surefire's test patterns; started with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in on port " + StandIn.SERVER.port());
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            // Idles the looper once so the work posted by the start is done before the window is
            // printed and drawn.
            StandIn.waitFor(() -> true);
            View window = controller.get().getWindow().getDecorView();
            print(window);
            // The decor view's laid-out size sets the bitmap size; a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The output path can be changed with -Dscreenshot; a relative path resolves against
            // the working directory.
            File file = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole; empty texts are not printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
