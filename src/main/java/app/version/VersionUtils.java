package app.version;

/**
 * Compares dotted version names part by part as numbers.
 */
public final class VersionUtils {
    private VersionUtils() {
    }

    /** True when latest names a higher version than current; an unknown latest version is never newer. */
    public static Boolean isUpdateAvailable(String current, String latest) {
        if (latest == null || latest.isEmpty()) {
            return false;
        }
        String[] a = current == null ? new String[0] : current.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return y > x;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
