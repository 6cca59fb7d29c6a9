/*
 * Single callback through which the zoom listeners receive raw touch events.
 */
package app.zoom;

import android.view.MotionEvent;

public interface TouchListener {
    public void onTouchEvent(MotionEvent event);
}
