package actions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.logging.AppLog;

/** Listens to the result screen's one-shot success animation and logs its end. */
public final class ConnectSuccessAnimationListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        AppLog.log("connect success animation end");
    }
}
