/*
 * Presses back on the main screen, checks that the screen finishes and has started the exit
 * screen, then builds that screen from the same intent. It moves the looper clock forward to
 * follow the countdown before using the share and close buttons.
 */
package com.free.vpn.fastvpn.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.free.vpn.fastvpn.securevpn.activity.ExitActivity;
import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityExitBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Back on the main screen opens the exit page: countdown, then the close button that ends it; share. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void countdownThenCloseButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.splashToMain()).setup().get();
        ShadowLooper.idleMainLooper();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        Intent exitIntent;
        // Intents started before the exit screen's one are skipped.
        while (!(exitIntent = shadowOf(main).getNextStartedActivity()).getComponent().getClassName()
                .equals(ExitActivity.class.getName())) ;

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        ActivityExitBinding binding = exit.getBinding();
        assertEquals(View.GONE, binding.ivClose.getVisibility());
        // One simulated second after start the timer reads 4. Four more seconds, five in all, hide
        // the timer and show the close button.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals("4", binding.tvTimer.getText().toString());
        // While the countdown runs, onKeyDown returns false for back, so the key is reported as
        // not handled by the activity.
        assertFalse(exit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, binding.tvTimer.getVisibility());
        assertEquals(View.VISIBLE, binding.ivClose.getVisibility());

        binding.tvShare.performClick();
        // Share starts a chooser, and the shared text ends with id= followed by the package name.
        Intent share = shadowOf(exit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + exit.getPackageName()));
        binding.ivClose.performClick();
        assertTrue(exit.isFinishing());
    }
}
