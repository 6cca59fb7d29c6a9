package analytics;

import logging.Logger;

/** The same log under the name the connecting screen uses: init(), then logger.log(priority, message). */
public final class Analytics {
    public static Logger.Printer logger;

    public static void init() {
        Logger.init();
        logger = Logger.printer;
    }
}
