package app.vpn.ui;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/** One speed readout of the speed test screen: its text, the gauge pointer and its last turn. */
public final class SpeedViewState {
    public TextView speedText;
    public ImageView pointer;
    public Animation animation;
    public SpeedFormatter formatter;
}
