// Stand-in for AChartEngine's ChartFactory.getLineChartView: a View that draws every series of
// the data as a polyline scaled to the view (y from min(0, lowest) to the highest value).
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import chartstyle.ChartOptions;

/**
 * Every series is drawn as a plain polyline in one shared colour and width taken from the options,
 * with no axes, labels, legend or grid, whereas AChartEngine draws axes and labels and styles each
 * series by its own renderer.
 */
public final class ChartFactory {
    public static View createChartView(Context context, RenderConfig data, ChartOptions options) {
        return new LineChartView(context, data, options);
    }

    public static final class LineChartView extends View {
        public final RenderConfig data;
        public final ChartOptions options;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LineChartView(Context context, RenderConfig data, ChartOptions options) {
            super(context);
            this.data = data;
            this.options = options;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            List<List<double[]>> lines = new ArrayList<>();
            double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = 0, maxY = -Double.MAX_VALUE;
            synchronized (data) {
                for (LabelFormatter s : data.series) {
                    List<double[]> points = new ArrayList<>(s.points);
                    lines.add(points);
                    for (double[] p : points) {
                        minX = Math.min(minX, p[0]);
                        maxX = Math.max(maxX, p[0]);
                        minY = Math.min(minY, p[1]);
                        maxY = Math.max(maxY, p[1]);
                    }
                }
            }
            float pad = options.lineWidth;
            float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
            double spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.lineWidth);
            paint.setColor(options.lineColor);
            for (List<double[]> points : lines) {
                if (points.isEmpty()) continue;
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    float x = pad + (float) ((points.get(i)[0] - minX) / spanX * w);
                    float y = pad + h - (float) ((points.get(i)[1] - minY) / spanY * h);
                    if (i == 0) path.moveTo(x, y);
                    else path.lineTo(x, y);
                }
                canvas.drawPath(path, paint);
            }
        }
    }
}
