/*
 * Pans a series chart by shifting each scale's visible x and y bounds by the drag distance,
 * converted into data units. For each scale, applyPan reads the range from getRange and converts
 * both touch points with toDataPoint. It swaps the offsets for vertical orientation, then writes
 * new bounds through ChartOptions on each axis where panning is enabled.
 */
package chart.render;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.internal.n_2;

import chart.options.ChartOptions;
import chart.options.Orientation;
import chart.render.AbstractRenderer;
import chart.tool.ChartTool;

public final class PanRenderer extends ChartTool {
   
   public final ArrayList listeners = new ArrayList();

   public PanRenderer(AbstractRenderer abstractRenderer) {
      super(abstractRenderer);
   }

   public final void applyPan(float fromX, float fromY, float toX, float toY) {
      AbstractRenderer abstractRenderer = (AbstractRenderer)this.renderer;
      if(!(abstractRenderer instanceof AbstractSeriesRenderer)) {
         androidx.fragment.app.a_2.u(abstractRenderer);
         throw null;
      } else {
         // Each scale index from 0 to scaleCount - 1 is panned separately, because toDataPoint
         // converts pixels for a given scale index.
         int scaleCount = ((ChartOptions)this.options).scaleCount;
         AbstractSeriesRenderer abstractSeriesRenderer = (AbstractSeriesRenderer)abstractRenderer;

         for(int i = 0; i < scaleCount; ++i) {
            // range holds minX, maxX, minY and maxY at indices 0 to 3, matching the setters used
            // below.
            double[] range = getRange(i);
            double[] axisBound = (double[])abstractSeriesRenderer.axisBounds.get(i);
            checkRange(range, i);
            double[] dataPoint = abstractSeriesRenderer.toDataPoint(fromX, fromY, i);
            double[] dataPoint2 = abstractSeriesRenderer.toDataPoint(toX, toY, i);
            // The offset is start minus end, so the window moves against the drag and the data
            // follows the finger. Dragging from data x 5 to 7 on the range 0 to 10 gives dx = -2
            // and a new range of -2 to 8.
            double dx = dataPoint[0] - dataPoint2[0];
            double dy = dataPoint[1] - dataPoint2[1];
            // ratio is the x span divided by the y span, and it rescales the offsets when the axes
            // swap.
            double ratio = Math.abs(range[1] - range[0]) / Math.abs(range[3] - range[2]);
            // on a vertical chart the screen axes are swapped
            if(this.options instanceof ChartOptions && ((ChartOptions)this.options).orientation == Orientation.VERTICAL) {
               // Example: an x span of 10 and a y span of 5 give ratio 2, so dx 1 and dy 3 become
               // dx -6 and dy 0.5.
               double swapped = -dy * ratio;
               dy = dx / ratio;
               dx = swapped;
            }

            if(((ChartOptions)this.options).panXEnabled) {
               double xMin = range[0];
               // Both bounds move by the same offset, so the visible width stays the same while
               // panning.
               double newXMax = range[1] + dx;
               double newXMin = xMin + dx;
               ((ChartOptions)this.options).setMinX(newXMin, i);
               ((ChartOptions)this.options).setMaxX(newXMax, i);
            }

            if(((ChartOptions)this.options).panYEnabled) {
               double newYMin = range[2] + dy;
               double newYMax = range[3] + dy;
               ((ChartOptions)this.options).setMinY(newYMin, i);
               ((ChartOptions)this.options).setMaxY(newYMax, i);
            }
         }

         synchronized(this) {
            Iterator iterator = this.listeners.iterator();

            if(iterator.hasNext()) {
               n_2.h(iterator.next());
               throw null;
            }
         }

      }
   }
}
