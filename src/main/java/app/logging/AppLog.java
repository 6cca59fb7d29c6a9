package app.logging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.free.vpn.fastvpn.securevpn.App;

import java.util.Locale;

/**
 * The app's log and device helpers: debug logging, the application context, whether a VPN is up,
 * and the country of the SIM card.
 */
public final class AppLog {
    private static final String TAG = "FastVpn";

    private AppLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void LOG(String message) {
        log(message);
    }

    public static void debug(String message) {
        log(message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static Context getContext() {
        return App.appContext;
    }

    public static Context appContext() {
        return App.appContext;
    }

    public static boolean isConnected() {
        return isConnected(App.appContext);
    }

    /** True when some network of the device runs over a VPN. */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    /** The SIM card's country in upper case, or "" when there is none. */
    public static String getCountryBasedOnSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        return iso == null ? "" : iso.toUpperCase(Locale.US);
    }

    /** The SIM card's country, else the network's, else the locale's. */
    public static String getCountryBasedOnSimCardOrNetwork(Context context) {
        String country = getCountryBasedOnSimCard(context);
        if (country.isEmpty()) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iso = tm == null ? null : tm.getNetworkCountryIso();
            country = iso == null || iso.isEmpty() ? Locale.getDefault().getCountry() : iso.toUpperCase(Locale.US);
        }
        return country;
    }
}
