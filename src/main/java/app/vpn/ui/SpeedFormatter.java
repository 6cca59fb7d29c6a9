package app.vpn.ui;

import java.text.DecimalFormat;

/** The number format of the speed test screen's readouts. */
public final class SpeedFormatter {
    public final DecimalFormat numberFormat;

    public SpeedFormatter(DecimalFormat numberFormat) {
        this.numberFormat = numberFormat;
    }
}
