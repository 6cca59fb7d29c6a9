/*
 * Turns single-pointer touches into chart pans and taps on a zoom rectangle. A press stores the
 * point and, when zoom is on and the point lies in the view's zoom rectangle, runs zoom in, zoom
 * out or reset. A move pans from the stored point to the new one if panning is on, stores the new
 * point and repaints. A release sets the stored point to 0,0. Pan and zoom settings are read from
 * the renderer's options on each event, so changing them takes effect at once.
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

public final class PanZoomListener implements TouchListener {
    public final ChartOptions zoomConfig;
    public PanRenderer panHandler;
    public final ZoomView view;
    public float lastX;
    public float lastY;
    public RectF zoomRect;

    public PanZoomListener(ZoomView view, AbstractRenderer renderer) {
        super();
        this.zoomRect = new RectF();
        this.view = view;
        this.zoomRect = view.getZoomRectangle();
        // Only series renderers carry the options this listener reads; any other renderer makes
        // construction throw.
        if (!(renderer instanceof AbstractSeriesRenderer)) {
            n_2.h(renderer);
            throw null;
        }
        this.zoomConfig = ((AbstractSeriesRenderer)renderer).options;
        // Built even with pan off, so pan turned on later in the options has its handler.
        this.panHandler = new PanRenderer(renderer);
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        ZoomView view = this.view;
        ChartOptions config = this.zoomConfig;
        // Action 2 is a move. It is handled only if a stored coordinate is non-negative; otherwise
        // it falls through to the code below.
        if (config != null && action == 2 && (this.lastX >= 0 || this.lastY >= 0)) {
            float x = event.getX();
            float y = event.getY();
            if (config.isPanEnabled()) {
                // panHandler is built with the listener, whatever pan was set to then.
                this.panHandler.applyPanOffset(this.lastX, this.lastY, x, y);
            }

            this.lastX = x;
            this.lastY = y;
            view.repaint();
            return;
        }

        if (action == 0) {
            this.lastX = event.getX();
            this.lastY = event.getY();
            if (config != null && config.isZoomEnabled()) {
                RectF rect = this.zoomRect;
                if (rect.contains(this.lastX, this.lastY)) {
                    // The zoom rectangle is split into thirds: zoom in, zoom out, reset
                    if (this.lastX < rect.left + (rect.width() / 3)) {
                        ZoomRenderer zoomIn = view.zoomIn;
                        if (zoomIn != null) {
                            zoomIn.applyZoom(0);
                            view.repaint();
                        }
                    } else if (this.lastX < rect.left + (rect.width() * 2 / 3)) {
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
        } else if (action == 1) {
            this.lastX = 0;
            this.lastY = 0;
        }

        config.getClass();
    }
}
