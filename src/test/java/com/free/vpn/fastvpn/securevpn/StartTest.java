/*
 * Drives the LoadingActivity splash under Robolectric until it starts MainActivity, then checks
 * the idle state of the main screen that intent opens. splashToMain is shared: StartApp and
 * V2RayModeTest call it to reach the main screen the same way a launch does. The StubServerRule
 * field keeps the stub server up for each test, so the network calls made by the splash and the
 * main screen get answers.
 */
package com.free.vpn.fastvpn.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.free.vpn.fastvpn.securevpn.activity.LoadingActivity;
import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityMainBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** The launcher's splash hands over to the main screen (through its ad or its ticker). */
    static Intent splashToMain() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent started;
        // Up to 30 rounds of 500 ms of looper time, which is 15 seconds of simulated clock, give
        // the splash time for its ad or ticker to finish.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
            // Drains every activity the splash started in this round and skips intents for other
            // activities. If none of them is MainActivity, the outer loop moves the clock on
            // again.
            while ((started = shadowOf(splash).getNextStartedActivity()) != null) {
                if (MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
        }
        // Null means no MainActivity start within the 15 simulated seconds; callers assert on it.
        return null;
    }

    @Test
    public void splashHandsOverToTheIdleMainScreen() throws IOException {
        Intent main = splashToMain();
        assertNotNull("the splash never opened the main screen", main);
        // Built from the splash's own intent rather than a fresh one, so the main screen starts as
        // it would after the hand-over.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        ActivityMainBinding binding = activity.getBinding();
        // Idle means the connect panel is shown and the connected panel is GONE.
        assertEquals(View.VISIBLE, binding.rlConnect.getVisibility());
        assertEquals(View.GONE, binding.rlConnected.getVisibility());
        assertEquals(activity.getString(R.string.text_start), binding.tvStart.getText().toString());
        assertEquals(activity.getString(R.string.connect_off), binding.tvConnecting.getText().toString());
        // auto-select: the server row shows the Auto-Select flag asset
        assertEquals("Auto-Select", binding.layoutServer.titleView.getText().toString());
        // Decodes the asset afresh and compares pixels with sameAs, so the check is that the drawn
        // icon is exactly that asset. The cast throws ClassCastException if the icon is not a
        // BitmapDrawable.
        Bitmap flag = BitmapFactory.decodeStream(activity.getAssets().open("flags/Auto-Select.png"));
        assertTrue(flag.sameAs(((BitmapDrawable) binding.layoutServer.iconView.getDrawable()).getBitmap()));
    }
}
