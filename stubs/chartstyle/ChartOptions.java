// Stand-in for AChartEngine's XYMultipleSeriesRenderer: how the chart's lines are drawn.
package chartstyle;

import android.graphics.Color;

public class ChartOptions {
    public int lineColor = Color.rgb(0x3f, 0x51, 0xb5);
    public float lineWidth = 4f;
}
