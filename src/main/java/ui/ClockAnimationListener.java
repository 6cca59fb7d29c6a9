/*
 * Each animation frame copies the animator's current float into the clock view's currentValue and
 * asks for a redraw, so the pointer follows the animation.
 */
package ui;

import android.animation.ValueAnimator;

import com.free.vpn.fastvpn.securevpn.views.ClockView;

/** Moves the dial's pointer along with ClockView.setCompleteDegree's animator. */
public final class ClockAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClockView view;

    public ClockAnimationListener(ClockView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.currentValue = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
