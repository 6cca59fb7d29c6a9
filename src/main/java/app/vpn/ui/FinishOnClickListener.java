package app.vpn.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Closes the given activity on click; shared by several activities. */
public final class FinishOnClickListener implements View.OnClickListener {

    public final int kind;
    public final AppCompatActivity activity;

    /**
     * onClick never reads kind, so every instance simply finishes the activity it holds.
     */
    public FinishOnClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
