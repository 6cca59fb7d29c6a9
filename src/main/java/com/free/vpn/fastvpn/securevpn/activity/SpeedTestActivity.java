/*
 * An activity for a gauge-style speed test screen. `inflateBinding` verifies that each expected
 * child id exists but builds the binding from the root alone. `onCreate` then sets the layout as
 * the content view itself and looks views up by id. `speedToAngle` converts a speed into a gauge
 * angle using piecewise linear segments. `onCreate` creates the result set, starts a
 * `SpeedTestThread` and gives the start button a listener holding this activity, the button and a
 * number formatter. Each `onCreate` and each `onResume` creates and starts a new thread and stores
 * it in `testThread`.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.databinding.ActivitySpeedTestBinding;

import speedtest.SpeedTestThread;

import java.text.DecimalFormat;
import java.util.HashSet;

import app.vpn.ui.SpeedTestCloseListener;
import ui.StartTestClickListener;

public class SpeedTestActivity extends BaseActivity<ActivitySpeedTestBinding> {
    public HashSet resultSet;
    public static int totalCount;
    public static int sampleCount;
    public SpeedTestThread testThread = null;

    @Override
    public final ViewBinding inflateBinding() {
        // As in the other screens, `id` tracks the last lookup so the exception names the first
        // missing view. None of the found views are kept.
        View view = getLayoutInflater().inflate(R.layout.activity_speed_test, null, false);
        int id = R.id.activity_main;
        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.barImageView;
            if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.chartDownload;
                if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.chartPing;
                    if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.chartUpload;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.downloadTextView;
                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.imageView;
                                if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.pingTextView;
                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.startButton;
                                        if ((Button) ViewBindings.findChildViewById(view, id) != null) {
                                            id = R.id.textView;
                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                id = R.id.textView2;
                                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                    id = R.id.textView3;
                                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                        id = R.id.uploadTextView;
                                                        if ((TextView) ViewBindings.findChildViewById(view, id)
                                                                != null) {
                                                            return new ActivitySpeedTestBinding((LinearLayout) view);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Speeds are mapped piecewise: 30 degrees per unit up to 1, then 6 per unit, 3 per unit from
     * 10 to 30, 1.5 from 30 to 50, and 1.2 from 50 to 100. The cast truncates toward zero. For
     * example, 0.5 gives 15, 5 gives 60, 20 gives 120, 40 gives 165, 75 gives 210 and 100 gives
     * 240. Speeds above 100 and NaN fall through to 0. Negative speeds give negative angles, for
     * example -1 gives -30. The curve jumps at 1, which gives 30, while 1.01 gives 36. The other
     * boundaries (90, 150, 180) meet exactly.
     */
    public static int speedToAngle(double speed) {
        int angle = 0;
        if (speed <= 1) {
            angle = (int) (speed * 30);
        } else if (speed <= 10) {
            angle = 30 + (int) (speed * 6);
        } else if (speed <= 30) {
            angle = 90 + (int) ((speed - 10) * 3);
        } else if (speed <= 50) {
            angle = 150 + (int) ((speed - 30) * 1.5);
        } else if (speed <= 100) {
            angle = 180 + (int) ((speed - 50) * 1.2);
        }

        return angle;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated again here and made the content view, so the `findViewById` calls
        // below read this instance.
        setContentView(R.layout.activity_speed_test);
        ((TextView) this.findViewById(R.id.tvTitle)).setText(R.string.activity_title_speed);
        this.findViewById(R.id.ivBack).setOnClickListener(new SpeedTestCloseListener(this));

        // init button
        Button startButton = (Button) this.findViewById(R.id.startButton);
        // The `#.##` pattern prints at most two fractional digits and drops trailing zeros, so
        // 3.14159 becomes "3.14" and 2.5 becomes "2.5".
        DecimalFormat df = new DecimalFormat("#.##");
        final String startLabel = "Begin Test";

        // set the initial button label
        startButton.setText(startLabel);

        // initialize set
        resultSet = new HashSet();

        // start the worker thread
        testThread = new SpeedTestThread();
        // The thread starts as soon as the activity is created, before any button press.
        testThread.start();

        startButton.setOnClickListener(new StartTestClickListener(this, startButton, df));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // start a new worker thread on resume
        testThread = new SpeedTestThread();
        testThread.start();
    }
}
