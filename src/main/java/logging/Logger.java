package logging;

import android.util.Log;

/** The log of the other versions' screens: init() sets up the printer, printer.log(priority, message) writes a line. */
public final class Logger {
    public static Printer printer;

    public static void init() {
        if (printer == null) {
            printer = new Printer();
        }
    }

    public static class Printer {
        public void log(int priority, String message) {
            Log.println(priority, "FastVpn", message);
        }
    }
}
