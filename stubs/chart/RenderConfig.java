// Stand-in for AChartEngine's XYMultipleSeriesDataset: the series one chart shows.
package chart;

import java.util.ArrayList;
import java.util.List;

public class RenderConfig {
    public final List<LabelFormatter> series = new ArrayList<>();
}
