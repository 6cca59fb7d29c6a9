/*
 * Zooms a series chart about the centre of each scale's visible range by the factor in scale. With
 * invert false the spans are multiplied by scale, which widens the view when scale is above 1.
 * With invert true they are divided, which narrows it. The new bounds keep the old centre and are
 * written through ChartOptions only for axes that the mode selects and whose zoom flag is set.
 */
package chart.render;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.internal.n_2;

import chart.options.ChartOptions;
import chart.render.AbstractRenderer;
import chart.tool.ChartTool;

public final class ZoomRenderer extends ChartTool {
   
   public final ArrayList listeners = new ArrayList();
   public final boolean invert;
   /**
    * scale is not final, so the factor can change between calls to applyZoom.
    */
   public float scale;

   public ZoomRenderer(AbstractRenderer abstractRenderer, boolean invert, float scale) {
      super(abstractRenderer);
      this.invert = invert;
      this.scale = scale;
   }

   // mode 0 zooms both axes, 1 only the x axis, 2 only the y axis
   public final void applyZoom(int mode) {
      AbstractRenderer abstractRenderer = (AbstractRenderer)this.renderer;
      if(!(abstractRenderer instanceof AbstractSeriesRenderer)) {
         androidx.fragment.app.a_2.u(abstractRenderer);
         throw null;
      } else {
         // Each scale is zoomed separately, about its own centre.
         int scaleCount = ((ChartOptions)this.options).scaleCount;

         for(int i = 0; i < scaleCount; ++i) {
            double[] range = getRange(i);
            checkRange(range, i);
            // The centres are taken from the current range before scaling, which anchors the zoom
            // at the middle of the current view.
            double centerX = (range[0] + range[1]) / 2.0d;
            double centerY = (range[2] + range[3]) / 2.0d;
            double rangeX = range[1] - range[0];
            double rangeY = range[3] - range[2];
            double newRangeX;
            double newRangeY;
            // Example: an x range of 0 to 10 with scale 2 gives span 20 and bounds -5 to 15
            // without invert, or span 5 and bounds 2.5 to 7.5 with invert.
            if(this.invert) {
               if(((ChartOptions)this.options).zoomXEnabled && (mode == 1 || mode == 0)) {
                  newRangeX = rangeX / (double)this.scale;
               } else {
                  newRangeX = rangeX;
               }

               if(((ChartOptions)this.options).zoomYEnabled && (mode == 2 || mode == 0)) {
                  newRangeY = rangeY / (double)this.scale;
               } else {
                  newRangeY = rangeY;
               }
            } else {
               if(((ChartOptions)this.options).zoomXEnabled && (mode == 1 || mode == 0)) {
                  newRangeX = rangeX * (double)this.scale;
               } else {
                  newRangeX = rangeX;
               }

               if(((ChartOptions)this.options).zoomYEnabled && (mode == 2 || mode == 0)) {
                  newRangeY = rangeY * (double)this.scale;
               } else {
                  newRangeY = rangeY;
               }
            }

            // A negative span, such as one from a negative scale or from a range stored with max
            // below min, is clamped to 0, which collapses that axis onto its centre.
            double widthX = Math.max(newRangeX, 0.0d);
            double widthY = Math.max(newRangeY, 0.0d);
            double minX = centerX - widthX / 2.0d;
            double maxX = centerX + widthX / 2.0d;
            double minY = centerY - widthY / 2.0d;
            double maxY = centerY + widthY / 2.0d;
            // A mode other than 0, 1 or 2 matches neither test, so that call changes no bounds.
            if(((ChartOptions)this.options).zoomXEnabled && (mode == 1 || mode == 0)) {
                ((ChartOptions)this.options).setMinX(minX, i);
               ((ChartOptions)this.options).setMaxX(maxX, i);
            }

            if(((ChartOptions)this.options).zoomYEnabled && (mode == 2 || mode == 0)) {
                ((ChartOptions)this.options).setMinY(minY, i);
               ((ChartOptions)this.options).setMaxY(maxY, i);
            }
         }

         synchronized(this) {
            Iterator i2 = this.listeners.iterator();

            if(i2.hasNext()) {
                n_2.h(i2.next());
               throw null;
            }
         }

      }
   }

}
