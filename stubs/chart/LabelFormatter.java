// Stand-in for AChartEngine's XYSeries: a titled list of (x, y) points.
package chart;

import java.util.ArrayList;
import java.util.List;

public class LabelFormatter {
    public String title;
    final List<double[]> points = new ArrayList<>();

    public void add(double x, double y) {
        points.add(new double[]{x, y});
    }
}
