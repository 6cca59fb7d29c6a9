package fullad;

import android.app.Activity;
import android.content.Intent;

/** Hands the caller of a screen the news that the screen's full-screen ad was handled. */
public final class AdUtils {
    private AdUtils() {
    }

    public static void setFullAdHandled(Activity activity, boolean handled) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("fullAdHandled", handled));
    }
}
