// Stand-in for the GameAnalytics Android SDK (com.gameanalytics.sdk), which Maven Central does not serve:
// the app sends no game events, so there is nothing to collect or send.
package com.gameanalytics.sdk;

import android.app.Activity;

public final class GameAnalytics {
    public static void initialize(Activity activity, String gameKey, String secretKey) {
    }

    public static void setEnabledInfoLog(boolean flag) {
    }

    public static void setEnabledVerboseLog(boolean flag) {
    }
}
