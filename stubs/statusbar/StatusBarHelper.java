package statusbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the status-bar colouring helper library (not served): the ids of the two views it adds,
 * the status bar height and the colour blend.
 */
public final class StatusBarHelper {
    public static final int defaultAlpha = 112;
    public static final int statusBarViewId = View.generateViewId();
    public static final int translucentViewId = View.generateViewId();

    private StatusBarHelper() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** Darkens color by alpha (0 leaves it as it is, 255 gives black). */
    public static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
    }
}
