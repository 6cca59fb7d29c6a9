/*
 * Runs the launcher's splash until it opens MainActivity, builds that activity from the captured
 * intent and lays its window out at 720 by 1280 pixels. It then prints the non-empty texts of the
 * visible view tree and saves a PNG of the drawn window. The StubServerRule field brings the stub
 * server up before start() and closes it afterwards, so the app's backend calls get answers.
 */
package com.free.vpn.fastvpn.securevpn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.vpn.fastvpn.securevpn.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the launcher's splash under Robolectric with the stub server up, the
 * hand-over to the main screen, what that screen shows, and a PNG of it. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void start() throws Exception {
        // Starts MainActivity with the exact intent the splash sent, so it gets the same extras as
        // after a real hand-over.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartTest.splashToMain()).setup().get();
        // Runs the tasks posted during setup, so the view tree reflects them before it is
        // measured.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360dp by 640dp screen at xhdpi's 2x density;
        // EXACTLY forces the decor view to that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("Main screen shows:");
        print(root);
        // The bitmap is the same size as the layout, so draw fills it completely.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; FileOutputStream throws if the
        // target directory does not exist.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order, printing each TextView's text indented by two
     * spaces. A view that is INVISIBLE or GONE is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print too; empty texts are left out.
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
