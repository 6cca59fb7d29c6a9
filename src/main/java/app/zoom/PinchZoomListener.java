/*
 * Turns one- and two-pointer touches into chart pans and pinch zooms. With two pointers and zoom
 * on, a move compares the pointers' current spacing with the previous spacing and scales along the
 * axis the fingers moved on. With one pointer, it pans by the first pointer's motion. Presses on
 * the zoom rectangle trigger zoom in, zoom out or reset by thirds, as in the single-pointer
 * listener. The prev fields carry positions between events and are reset on release.
 */
package app.zoom;

import android.graphics.RectF;
import android.view.MotionEvent;

import kotlinx.coroutines.internal.n_2;

import chart.render.PanRenderer;
import chart.render.ZoomRenderer;
import chart.render.AbstractRenderer;
import chart.render.AbstractSeriesRenderer;
import options.ChartOptions;

public final class PinchZoomListener implements TouchListener {
    public final ChartOptions zoomConfig;
    public PanRenderer panHandler;
    public ZoomRenderer zoomHandler;
    public final ZoomView view;
    public float prevX1;
    public float prevY1;
    public float prevX2;
    public float prevY2;
    public RectF zoomRect;

    public PinchZoomListener(ZoomView view, AbstractRenderer iChartRenderer) {
        super();
        this.zoomRect = new RectF();
        this.view = view;
        this.zoomRect = view.getZoomRectangle();
        if (!(iChartRenderer instanceof AbstractSeriesRenderer)) {
            n_2.h(iChartRenderer);
            throw null;
        }
        ChartOptions config = ((AbstractSeriesRenderer)iChartRenderer).options;
        this.zoomConfig = config;
        // Built even with pan off, so pan turned on later in the options has its handler.
        this.panHandler = new PanRenderer(iChartRenderer);

        // zoomHandler exists only if zoom was on at this moment; without it, applyScale does
        // nothing.
        if (config.isZoomEnabled()) {
            this.zoomHandler = new ZoomRenderer(iChartRenderer, true, 1f);
        }
    }

    public final void applyScale(float scale, int orientation) {
        // Scales outside the open range 0.9-1.1 are dropped, not capped: 1.5 clamps to 1.1f, which
        // as a double is above 1.1 and fails the check, while 1.05 is applied. NaN also fails the
        // check.
        float min = Math.min(Math.max(scale, 0.9f), 1.1f);
        ZoomRenderer zoomer = this.zoomHandler;
        if (zoomer != null) {
            if (((double)min) > 0.9 && ((double)min) < 1.1) {
                zoomer.scale = min;
                zoomer.applyZoom(orientation);
            }
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        ZoomView view = this.view;
        ChartOptions config = this.zoomConfig;
        if (config != null && action == 2) {
            // Both coordinates negative, as set when a secondary pointer is lifted, skips every
            // move until a new press.
            if ((this.prevX1 < 0 && this.prevY1 < 0)) return;

            float x1 = event.getX(0);
            float y1 = event.getY(0);
            if (event.getPointerCount() > 1 && (this.prevX2 >= 0 || this.prevY2 >= 0) && config.isZoomEnabled()) {
                float x2 = event.getX(1);
                float y2 = event.getY(1);
                
                float dx2 = Math.abs(x1 - x2);
                float dy2 = Math.abs(y1 - y2);
                float prevDx = Math.abs(this.prevX1 - this.prevX2);
                float prevDy = Math.abs(this.prevY1 - this.prevY2);
                
                // Each slope is vertical over horizontal motion for one pointer. Purely vertical
                // motion gives Infinity and counts as vertical; no motion gives NaN, which forces
                // the mixed case.
                float slope1 = Math.abs(y1 - this.prevY1) / Math.abs(x1 - this.prevX1);
                float slope2 = Math.abs(y2 - this.prevY2) / Math.abs(x2 - this.prevX2);
                
                // 1: both pointers move horizontally, 2: both move vertically, 0: mixed
                float scalePair = (slope1 <= 0.25 && slope2 <= 0.25) ? 1f :
                                        (slope1 >= 3.73 && slope2 >= 3.73) ? 2f : 0f;

                // For example, spacing that grows from 200 to 210 gives 1.05, applied along x. A
                // zero previous spacing gives Infinity, which applyScale drops.
                float scaleX2 = dx2 / prevDx;
                float scaleY2 = dy2 / prevDy;
                
                if (scalePair == 1f) {
                    applyScale(scaleX2, 1);
                } else if (scalePair == 2f) {
                    applyScale(scaleY2, 2);
                } else {
                    // Mixed motion uses the x ratio when the first pointer moved at least as far
                    // horizontally as vertically, with orientation 0.
                    applyScale((Math.abs(x1 - this.prevX1) >= Math.abs(y1 - this.prevY1)) ? scaleX2 : scaleY2, 0);
                }
                
                this.prevX2 = x2;
                this.prevY2 = y2;
            } else if (config.isPanEnabled()) {
                // Panning follows the first pointer only. panHandler is built with the listener.
                this.panHandler.applyPanOffset(this.prevX1, this.prevY1, x1, y1);
                this.prevX2 = 0;
                this.prevY2 = 0;
            }
            
            this.prevX1 = x1;
            this.prevY1 = y1;
            // Repaints after every handled move, even when neither the pinch nor the pan applied.
            view.repaint();
            return;
        }
        if (action == 0) {
            this.prevX1 = event.getX(0);
            this.prevY1 = event.getY(0);
            if (config != null && config.isZoomEnabled()) {
                RectF rect = this.zoomRect;
                if (rect.contains(this.prevX1, this.prevY1)) {
                    // The zoom rectangle is split into thirds: zoom in, zoom out, reset
                    if (this.prevX1 < rect.left + (rect.width() / 3)) {
                        ZoomRenderer zoomIn = view.zoomIn;
                        if (zoomIn != null) {
                            zoomIn.applyZoom(0);
                            view.repaint();
                        }
                    } else if (this.prevX1 < rect.left + (rect.width() * 2 / 3)) {
                        ZoomRenderer zoomOut = view.zoomOut;
                        if (zoomOut != null) {
                            zoomOut.applyZoom(0);
                            view.repaint();
                        }
                    } else {
                        view.resetZoom();
                    }
                    return;
                }
            }
        } else if (action == 1 || action == 6) {
            this.prevX1 = 0;
            this.prevY1 = 0;
            this.prevX2 = 0;
            this.prevY2 = 0;
            
            if (action == 6) {
                // Lifting a secondary pointer marks the first pointer as -1, so the remaining
                // finger's moves are skipped by the early return above.
                this.prevX1 = -1;
                this.prevY1 = -1;
            }
        }

        config.getClass();
    }
}
