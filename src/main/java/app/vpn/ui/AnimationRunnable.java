/*
 * Refreshes the speed readout held in a SpeedViewState from one SpeedSample. The kind fixed at
 * construction decides in run whether it writes the final rounded speed or animates the pointer
 * and writes the live speed. Both branches format through the holder's formatter and append the
 * Mbps unit.
 */
package app.vpn.ui;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.fastvpn.securevpn.activity.SpeedTestActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

import speedtest.SpeedSample;

/**
 * Updates the speed readout: kind 0 shows the rounded final speed, any other kind rotates the
 * pointer and shows the current speed.
 */
public final class AnimationRunnable implements Runnable {

    public final int kind;
    public final SpeedViewState holder;
    public final SpeedSample speedSample;

    public AnimationRunnable(
            SpeedViewState holder, SpeedSample speedSample, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.speedSample = speedSample;
    }

    @Override
    public void run() {
        switch (kind) {
            // The final value is rounded to two places with HALF_UP on the exact binary value of
            // the double, so 2.675, stored slightly below that, shows as 2.67 before the formatter
            // applies its own pattern.
            case 0:
                ((TextView) holder.speedText).setText(
                        new StringBuilder().
                                append(
                                        ((SpeedFormatter) holder.formatter).numberFormat.format(
                                                round(speedSample.speed, 2, RoundingMode.HALF_UP)))
                                .append(" Mbps")
                                .toString());
                break;
            default:
                // Each run replaces the holder's previous animation. The new one turns from
                // SpeedTestActivity.totalCount to SpeedTestActivity.sampleCount degrees about the
                // view's centre (0.5 of its own width and height), linearly over 100 ms.
                holder.animation =
                        new RotateAnimation(
                                SpeedTestActivity.totalCount,
                                SpeedTestActivity.sampleCount,
                                Animation.RELATIVE_TO_SELF,
                                0.5f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f);
                ((RotateAnimation) holder.animation).setInterpolator(new LinearInterpolator());
                ((RotateAnimation) holder.animation).setDuration(100L);
                ((ImageView) holder.pointer).startAnimation(
                        (RotateAnimation) holder.animation);
                ((TextView) holder.speedText).setText(
                        ((SpeedFormatter) holder.formatter).numberFormat.format(
                                speedSample.currentSpeed())
                                + " Mbps");
                break;
        }
    }

    /** Rounds the value; yields 0.0 when it cannot be represented as a decimal. */
    private static double round(double value, int places, RoundingMode roundingMode) {
        double result = 0.0d;
        try {
            // new BigDecimal throws NumberFormatException for NaN or infinite input, and the catch
            // then leaves result at its 0.0 default.
            result = new BigDecimal(value).setScale(places, roundingMode).doubleValue();
        } catch (Exception e) {
        }
        return result;
    }
}
