/*
 * Turns a list of Double samples into a one-series line chart and puts it as the first child of
 * the given container. Each sample becomes a point whose x value is its position in the list. Type
 * 0 forces the first point to zero. Any other type plots the samples unchanged. The chart view is
 * created with the base context of the activity reached through the page holder, and styled with
 * the given ChartOptions.
 */
package app.vpn.ui;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import chart.LabelFormatter;
import chart.RenderConfig;
import chartstyle.ChartOptions;
import chart.ChartFactory;

public final class ChartAddRunnable implements Runnable {
    public final int type;
    public final PageHolder pageHolder;
    public final List values;
    public final ChartOptions chart;
    public final LinearLayout container;

    public ChartAddRunnable(PageHolder pageHolder, ArrayList values, ChartOptions chart,
                           LinearLayout container, int type) {
        this.type = type;
        this.pageHolder = pageHolder;
        this.values = values;
        this.chart = chart;
        this.container = container;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // For values [12.5, 30.1, 28.0], type 0 plots (0, 0.0), (1, 30.1) and (2, 28.0). Only
            // the first y value is replaced, and the x positions stay the same.
            case 0: {
                ChartOptions options = chart;
                LabelFormatter labelFormatter = new LabelFormatter();
                labelFormatter.title = "";
                // The loop walks a copy of the list, so later changes to the original do not
                // affect it. An empty list gives an empty series that is still added. A non-Double
                // element throws ClassCastException at the cast.
                Iterator it = new ArrayList(values).iterator();
                int index = 0;
                while (it.hasNext()) {
                    Double value = (Double) it.next();
                    // The first point is always plotted at zero
                    if (index == 0) {
                        value = 0.0;
                    }
                    labelFormatter.add(index, value);
                    index++;
                }
                RenderConfig renderConfig = new RenderConfig();
                // The series is added while holding the lock of the new RenderConfig. The config
                // is local, so no other thread has access to it yet.
                synchronized(renderConfig) {
                    renderConfig.series.add(labelFormatter);
                }
                View line = ChartFactory.createChartView(((Page) pageHolder.views).activity.getBaseContext(), renderConfig, options);
                // Index 0 puts the newest chart before any views already in the container.
                container.addView(line, 0);
                return;
            }
            default: {
                ChartOptions options = chart;
                LabelFormatter labelFormatter = new LabelFormatter();
                labelFormatter.title = "";
                int i = 0;
                Iterator it = new ArrayList(values).iterator();
                while (it.hasNext()) {
                    // Same indexing as type 0, but the first sample keeps its measured value.
                    labelFormatter.add(i, (Double) it.next());
                    i++;
                }
                RenderConfig renderConfig = new RenderConfig();
                synchronized(renderConfig) {
                    renderConfig.series.add(labelFormatter);
                }
                View line = ChartFactory.createChartView(((Page) pageHolder.views).activity.getBaseContext(), renderConfig, options);
                container.addView(line, 0);
                return;
            }
        }
    }
}
