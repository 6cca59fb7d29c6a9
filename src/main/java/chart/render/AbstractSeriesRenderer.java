/*
 * Base for chart renderers that draw a series with its value labels, x-axis ticks, y-axis labels
 * and grid lines onto a Canvas, reading ChartOptions for colors, sizes and ranges. Subclasses
 * supply drawSeries and computeSeriesParts, and can add a second pass by overriding
 * getSecondarySeriesRenderer and shouldDrawSecondary. Point lists are flat, alternating x and y
 * screen floats. Shared mutable fields must be set before use: strokePaint by the tick and grid
 * methods when grids are on, clipRect and axisBounds by toDataPoint, and scale, offset and pivot
 * by applyCanvasTransform.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import chart.data.LabelFormatter;
import chart.data.Pivot;
import chart.data.RenderConfig;
import chart.model.ChartOptions;
import chart.model.Orientation;
import chart.model.SeriesOptions;
import charts.AxisTicks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSeriesRenderer extends AbstractRenderer {
    public final RenderConfig settings;
    public final ChartOptions options;
    /**
     * Paint for grid lines, kept apart from the label paint; drawTicks and drawGridLines
     * dereference it whenever grid drawing is enabled.
     */
    public transient Paint strokePaint;
    /**
     * Keyed by axis index. Each value is {minX, maxX, minY, maxY} and is used by toDataPoint when
     * any explicit range for that axis is unset.
     */
    public final HashMap axisBounds = new HashMap<Integer, double[]>();
    public HashMap labelCache = new HashMap();
    /**
     * Plot area in screen pixels; while it is null, toDataPoint returns screen coordinates
     * unchanged.
     */
    public Rect clipRect;
    /**
     * Together with offset and pivot, drives applyCanvasTransform. Scale stretches x by scale and
     * y by its reciprocal.
     */
    public float scale;
    public float offset;
    public Pivot pivot;
    /**
     * Draws the series
     */
    public abstract void drawSeries(Canvas canvas, Paint paint, ArrayList points, SeriesOptions seriesOptions,
                                    float yAxisValue);

    public abstract SeriesPart[] computeSeriesParts(ArrayList xPoints, ArrayList yPoints);

    public AbstractSeriesRenderer(RenderConfig settings, ChartOptions options) {
        this.settings = settings;
        this.options = options;
    }

    /**
     * The default is no secondary renderer. A subclass that enables shouldDrawSecondary must also
     * return one, or the second pass is silently skipped.
     */
    public SecondarySeriesRenderer getSecondarySeriesRenderer() {
        return null;
    }

    public boolean shouldDrawSecondary(SeriesOptions series) {
        return false;
    }

    public final void drawLabels(LabelFormatter labels, Canvas canvas, Paint paint, ArrayList points,
                                 SeriesOptions series, float yAxisValue, int seriesIndex, Orientation orientation,
                                 int labelsIndex) {

        paint.getStrokeCap();
        paint.getStrokeJoin();
        paint.getStrokeMiter();
        paint.getPathEffect();
        paint.getStyle();

        // draw the actual series
        drawSeries(canvas, paint, points, series, yAxisValue);
        if (shouldDrawSecondary(series)) {
            SecondarySeriesRenderer secondaryRenderer = getSecondarySeriesRenderer();
            if (secondaryRenderer != null) {
                secondaryRenderer.drawSeries(canvas, paint, points, series, yAxisValue);
            }
        }

        // draw labels
        paint.setTextSize(series.chartValuesTextSize);
        // This alignment is used only when values are hidden; otherwise the series' own alignment
        // replaces it.
        paint.setTextAlign(orientation == Orientation.HORIZONTAL ? Paint.Align.CENTER : Paint.Align.LEFT);
        if (series.displayChartValues) {
            paint.setTextAlign(series.chartValuesTextAlign);
            float spacing = series.chartValuesSpacing;
            // With more than one point, labels are thinned so that a label appears only when its
            // point is more than displayChartValuesDistance from the last labelled point, on
            // either axis. The first point gets a label only if the second is far enough from it.
            // Example: threshold 20 with x at 0, 10, 40 on equal y draws nothing at i=2, then
            // labels only the third point at i=4.
            if (points.size() > 2) {
                float prevX = (Float) points.get(0);
                float prevY = (Float) points.get(1);
                for (int i = 0; i < points.size(); i += 2) {
                    float threshold = series.displayChartValuesDistance;
                    if (i == 2) {
                        float curX = (Float) points.get(2);
                        float curY = (Float) points.get(3);
                        if (Math.abs(curX - (Float) points.get(0)) > threshold
                                || Math.abs(curY - (Float) points.get(1)) > threshold) {
                            drawRotatedText(canvas, formatLabel(null, labels.getValue(labelsIndex)),
                                    (Float) points.get(0), (Float) points.get(1) - spacing, paint, 0);
                            drawRotatedText(canvas, formatLabel(null, labels.getValue(labelsIndex + 1)),
                                    (Float) points.get(2), (Float) points.get(3) - spacing, paint, 0);
                            prevX = (Float) points.get(2);
                            prevY = (Float) points.get(3);
                        }
                    } else if (i > 2) {
                        float curX = (Float) points.get(i);
                        float curY = (Float) points.get(i + 1);
                        if (Math.abs(curX - prevX) > threshold || Math.abs(curY - prevY) > threshold) {
                            // i/2 turns a float index into a point index, so i=4 reads value
                            // labelsIndex+2.
                            drawRotatedText(canvas, formatLabel(null, labels.getValue(labelsIndex + i / 2)),
                                    (Float) points.get(i), (Float) points.get(i + 1) - spacing, paint, 0);
                            prevX = (Float) points.get(i);
                            prevY = (Float) points.get(i + 1);
                        }
                    }
                }
            } else {
                // Zero or one point needs no thinning.
                for (int i = 0; i < points.size(); i += 2) {
                    drawRotatedText(canvas, formatLabel(null, labels.getValue(labelsIndex + i / 2)),
                            (Float) points.get(i), (Float) points.get(i + 1) - spacing, paint, 0);
                }
            }
        }
    }

    public final void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float extraAngle) {
        // The canvas is rotated around the text anchor and then rotated back, so the canvas state
        // seen by later draws is unchanged.
        float angle = -options.orientation.angle + extraAngle;
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        drawText(canvas, text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    public final void drawTicks(ArrayList ticks, Double[] userTicks, Canvas canvas, Paint paint, int left, int top,
                                int bottom, double deltaX, double minX, double maxX) {

        int tickCount = ticks.size();
        boolean drawLabels = options.showXLabels;
        boolean drawGrid = options.showGridX;
        if (drawGrid) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(0.0F);
        }
        boolean show = options.showTickMarks;
        for (int i = 0; i < tickCount; i++) {
            double tick = (Double) ticks.get(i);
            // Maps a data value to a pixel. With minX 0, deltaX 10 px per unit and left 50, tick 3
            // lands at x=80.
            float x = (float) ((tick - minX) * deltaX + left);
            if (drawLabels) {
                // draw labels
                paint.setColor(options.xLabelsColor);
                if (show) {
                    // Tick marks hang labelsTextSize/3 below the axis, and labels sit at 4/3 of
                    // the text size below it; text size 12 gives a 4 px mark and a label at
                    // bottom+16.
                    canvas.drawLine(x, bottom, x, options.labelsTextSize / 3.0F + bottom, paint);
                }
                String labelText = formatLabel(null, tick);
                drawRotatedText(canvas, labelText, x, options.labelsTextSize * 4.0F / 3.0F + bottom + 0.0F, paint, 0);
            }
            if (drawGrid) {
                // draw grid lines
                strokePaint.setColor(options.gridColors[0]);
                // Every vertical grid line uses the first grid color.
                canvas.drawLine((float) x, bottom, (float) x, top, strokePaint);
            }
        }

        // draw custom text labels
        show = options.showTickMarks;
        if (drawLabels) {
            paint.setColor(options.xLabelsColor);
            // userTicks must not be null whenever x labels are shown.
            int tickLength = userTicks.length;
            for (int i = 0; i < tickLength; i++) {
                double tick = userTicks[i];
                // Custom labels outside the visible x range are skipped.
                if (minX <= tick && tick <= maxX) {
                    float x = (float) ((tick - minX) * deltaX + left);
                    // draw labels
                    paint.setColor(options.xLabelsColor);
                    if (show) {
                        canvas.drawLine((float) x, bottom, (float) x, options.labelsTextSize / 3.0F + bottom, paint);
                    }
                    String labelText;
                    synchronized (options) {
                        // The map is read while holding the options lock, the same lock used for
                        // the y labels below.
                        labelText = (String) options.xTextLabels.get(tick);
                    }
                    drawRotatedText(canvas, labelText, x, options.labelsTextSize * 4.0F / 3.0F + bottom + 0.0F, paint, 0);
                }
            }
        }
    }

    public final void drawGridLines(HashMap yUserTicks, Canvas canvas, Paint paint, int xAxisCount, int left,
                                    int right, int bottom, double[] deltaYs, double[] minYs) {

        ChartOptions myOpts = options;
        Orientation myOrientation = myOpts.orientation;
        boolean drawGrid = options.showGridY;
        if (drawGrid) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(0.0F);
        }
        boolean drawLabels = myOpts.showYLabels;
        boolean show = myOpts.showTickMarks;

        for (int xAxis = 0; xAxis < xAxisCount; xAxis++) {
            paint.setTextAlign(myOpts.yLabelsAligns[xAxis]);
            // Expects an entry for every axis index from 0 to xAxisCount-1, as produced by
            // computeTickMap; a missing key throws NullPointerException here.
            List textUserTicks = (List) yUserTicks.get(xAxis);
            int tickCount = textUserTicks.size();
            for (int i = 0; i < tickCount; i++) {
                double tick = (Double) textUserTicks.get(i);
                Paint.Align align = myOpts.yAxisAligns[xAxis];
                String userLabel;
                synchronized (myOpts) {
                    userLabel = (String) ((Map) myOpts.yTextLabels.get(xAxis)).get(tick);
                }
                // Ticks that have a custom text label get no numeric label but still get a grid
                // line.
                boolean userYTick = userLabel != null;
                // Inverse of the x mapping, because screen y grows downward. With bottom 400, minY
                // 0 and deltaY 2, tick 50 lands at y=300.
                float y = (float) (bottom - (tick - minYs[xAxis]) * deltaYs[xAxis]);
                if (myOrientation == Orientation.HORIZONTAL) {
                    String labelText;
                    if (drawLabels && !userYTick) {
                        paint.setColor(myOpts.yLabelsColors[xAxis]);
                        float x;
                        // Left-aligned axes put the mark 4 px left of the plot's left edge; others
                        // put it 4 px right of its right edge.
                        if (align == Paint.Align.LEFT) {
                            if (show) {
                                canvas.drawLine(left + labelOffset(align), y, left, y, paint);
                            }
                            labelText = formatLabel(options.yLabelFormats[xAxis], tick);
                            x = left - 0;
                        } else {
                            if (show) {
                                canvas.drawLine(right, y, right + labelOffset(align), y, paint);
                            }
                            labelText = formatLabel(options.yLabelFormats[xAxis], tick);
                            x = right + 0;
                        }
                        drawRotatedText(canvas, labelText, x, y - options.yLabelsVerticalPadding, paint, 0);
                    }


                    if (drawGrid) {
                        strokePaint.setColor(options.gridColors[xAxis]);
                        canvas.drawLine(left, y, right, y, strokePaint);
                    }
                } else if (myOrientation == Orientation.VERTICAL) {
                    if (drawLabels && !userYTick) {
                        paint.setColor(options.yLabelsColors[xAxis]);
                        if (show) {
                            canvas.drawLine(right - labelOffset(align), y, right, y, paint);
                        }
                        String labelText = formatLabel(null, tick);
                        drawRotatedText(canvas, labelText, right + 10 + 0, y - options.yLabelsVerticalPadding, paint, 0);
                    }

                    if (drawGrid) {
                        strokePaint.setColor(options.gridColors[xAxis]);
                        canvas.drawLine(right, y, left, y, strokePaint);
                    }
                }
            }
        }
    }

    /**
     * Keys are boxed axis indexes, matching the lookups in drawGridLines. Each value is
     * computeTicks' result for that axis with yLabelsCount, minus any NaN.
     */
    public final HashMap computeTickMap(double[] minYs, double[] maxYs, int xAxisCount) {
        HashMap map = new HashMap();
        for (int xAxis = 0; xAxis < xAxisCount; xAxis++) {
            map.put(xAxis,
                    removeNaN(AxisTicks.computeTicks(minYs[xAxis], maxYs[xAxis], options.yLabelsCount)));
        }
        return map;
    }

    public static int labelOffset(Paint.Align align) {
        return (align == Paint.Align.LEFT) ? -4 : 4;
    }

    /**
     * Returns a new list and leaves the input untouched. remove(Object) drops one matching element
     * per NaN met, which works because Double.equals treats NaN as equal to NaN.
     */
    public static ArrayList removeNaN(final ArrayList ticks) {
        final ArrayList clipped = new ArrayList(ticks);
        for (Double d : (ArrayList<Double>) ticks) {
            if (Double.isNaN(d)) {
                clipped.remove(d);
            }
        }
        return clipped;
    }

    /**
     * Converts a screen point back to data values for one axis.
     */
    public final double[] toDataPoint(float startX, float startY, int xAxis) {
        double minXTmp = options.minX[xAxis];
        double maxXTmp = options.maxX[xAxis];
        double minYTmp = options.minY[xAxis];
        double maxYTmp = options.maxY[xAxis];
        // If any of the four explicit bounds is unset, all four are replaced by the computed
        // bounds, when an entry for this axis exists.
        if (!options.isMinYSet(xAxis) || !options.isMinXSet(xAxis) || !options.isMaxYSet(xAxis)
                || !options.isMaxXSet(xAxis)) {
            // if one of the ranges is not set we use the calculated values
            double[] minMax = (double[]) axisBounds.get(xAxis);
            if (minMax != null) {
                minXTmp = minMax[0];
                maxXTmp = minMax[1];
                minYTmp = minMax[2];
                maxYTmp = minMax[3];
            }
        }
        double dataX, dataY;
        Rect myClipRect = clipRect;
        if (myClipRect != null) {
            // With clip left 0, width 100 and an x range of 0 to 10, startX 50 gives 5. The y
            // mapping is flipped, so with top 0, height 200 and a y range of 0 to 100, startY 50
            // gives 75. A zero width or height yields Infinity or NaN.
            dataX = minXTmp + (startX - myClipRect.left) * (maxXTmp - minXTmp) / myClipRect.width();
            dataY = minYTmp + (myClipRect.top + myClipRect.height() - startY) * (maxYTmp - minYTmp)
                    / clipRect.height();
        } else {
            dataX = startX;
            dataY = startY;
        }
        return new double[]{dataX, dataY};
    }

    /**
     * Calling with inverse true after a call with false, using the same angle, undoes the
     * transform, because the steps run in reverse order with reversed values. pivot must not be
     * null.
     */
    public final void applyCanvasTransform(Canvas canvas, float angle, boolean inverse) {
        if (inverse) {
            canvas.scale(1 / scale, scale);
            canvas.translate(offset, -offset);
            canvas.rotate(-angle, pivot.centerX, pivot.centerY);
        } else {
            canvas.rotate(angle, pivot.centerX, pivot.centerY);
            canvas.translate(-offset, offset);
            canvas.scale(scale, 1 / scale);
        }
    }
}
