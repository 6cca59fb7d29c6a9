package actions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.logging.Logger2;

/** Listens to the result screen's one-shot success animation and logs its end. */
public final class ConnectSuccessAnimationListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        Logger2.log("connect success animation end");
    }
}
