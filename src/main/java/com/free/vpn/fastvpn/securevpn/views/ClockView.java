/*
 * Draws a speed gauge: a wide background ring over a 280° arc, three coloured arc segments, eight
 * speed labels with ticks, and a needle whose angle comes from currentValue through a piecewise
 * mapping. init reads the XML attributes and builds the paints once. onMeasure then fixes the size
 * and derives dialRadius, tickRadius and both arc rectangles, which onDraw needs, so drawing
 * relies on a measure pass having run first. setCompleteDegree starts a ValueAnimator from the
 * previous target to the new one and passes each frame to a ClockAnimationListener.
 */
package com.free.vpn.fastvpn.securevpn.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.free.vpn.fastvpn.securevpn.R;

import ui.ClockAnimationListener;

public class ClockView extends View {
    /**
     * Labels sit at equal angular steps although the value ranges between them differ, so the
     * piecewise mapping in onDraw is what keeps the needle on the matching label.
     */
    public final String[] speedLabels = new String[]{"0k", "64k", "128k", "256k", "512k", "1M", "5M", "10M"};
    public int ringThickness;
    public int strokeWidth;
    public int lowerColor;
    public int middleColor;
    public int highColor;
    public int backgroundColor;
    public Paint backgroundPaint;
    public Paint arcPaint;
    public Paint tickPaint;
    public Paint titlePaint;
    public Paint valuePaint;
    public Paint pointerPaint;
    public Path pointerPath;
    /**
     * Gauge value in the labels' units, where 1024 lands on the "1M" label; onDraw clamps anything
     * above 10240 in place.
     */
    public float currentValue;
    public int titleColor;
    public int pointerColor;
    public int dialRadius;
    public int dialTextSize;
    public int valueTextSize;
    public int animationDuration;
    public RectF rectF;
    /**
     * Angle between neighbouring labels: seven steps of 38.57° span about 270°, from 135° for "0k"
     * to 405° (that is, 45°) for "10M".
     */
    public final float rotateTickAngle = 38.57f;
    public Paint.FontMetrics fontMetrics;
    public int tickRadius;
    /**
     * Target of the last setCompleteDegree call, used as the start of the next animation.
     */
    public float previousDegree = 0;
    public RectF arcRectF;
    public static final int DEFAULT_LOWER_COLOR = Color.parseColor("#1d953f");
    public static final int DEFAULT_MIDDLE_COLOR = Color.parseColor("#228fbd");

    public ClockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClockView);
        lowerColor = ta.getColor(R.styleable.ClockView_color_dial_lower, DEFAULT_LOWER_COLOR);
        middleColor = ta.getColor(R.styleable.ClockView_color_dial_middle, DEFAULT_MIDDLE_COLOR);
        highColor = ta.getColor(R.styleable.ClockView_color_dial_high, Color.RED);
        backgroundColor = ta.getColor(R.styleable.ClockView_color_dial_bg, Color.RED);
        pointerColor = ta.getColor(R.styleable.ClockView_color_pointer, Color.RED);
        // Falls back to 11sp when the attribute is absent.
        dialTextSize = (int) ta.getDimension(R.styleable.ClockView_text_size_dial,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, this.getResources().getDisplayMetrics()));
        strokeWidth = (int) ta.getDimension(R.styleable.ClockView_stroke_width_dial, dpToPx(8));
        dialRadius = (int) ta.getDimension(R.styleable.ClockView_radius_circle_dial, dpToPx(128));
        titleColor = ta.getColor(R.styleable.ClockView_text_title_color, Color.BLACK);
        valueTextSize = (int) ta.getDimension(R.styleable.ClockView_text_size_value, dpToPx(28));
        // Animation length in milliseconds, 500 unless set in XML.
        animationDuration = ta.getInt(R.styleable.ClockView_animator_play_time, 500);
        ta.recycle();

        // defaulted 8dp, like default setting of ring's width
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        // ring thickness is 18dp plus the stroke width
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        // For example, at density 2 with the default stroke this is 36 + 16 = 52px.
        ringThickness = dpToPx(18) + strokeWidth;
        backgroundPaint.setStrokeWidth(ringThickness);
        backgroundPaint.setColor(backgroundColor);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setTextSize(dialTextSize);
        tickPaint.setTextAlign(Paint.Align.CENTER);
        // Read after setTextSize because the metrics depend on the text size; onDraw reuses them
        // to centre every label.
        fontMetrics = tickPaint.getFontMetrics();

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(titleColor);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setFakeBoldText(true);
        titlePaint.setColor(pointerColor);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setFakeBoldText(true);
        pointerPaint.setColor(pointerColor);

        pointerPath = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre of the dial in view coordinates; after the translate everything is drawn around
        // the origin.
        final int centerX = dialRadius + getPaddingLeft();
        final int centerY = dialRadius + getPaddingTop();
        canvas.translate(centerX, centerY);
        // Canvas angles run clockwise from 3 o'clock, so the ring starts at 130° (lower left) and
        // sweeps 280° to 410°, which is 50° (lower right), leaving a gap at the bottom.
        canvas.drawArc(rectF, 130, 280, false, backgroundPaint);

        arcPaint.setColor(lowerColor);
        // The three segments cover 130–190°, 189–352° and 350–410°, each overlapping the next by a
        // degree or two so no seam shows at the joins.
        canvas.drawArc(arcRectF, 130, 60, false, arcPaint);

        arcPaint.setColor(middleColor);
        canvas.drawArc(arcRectF, 189, 163, false, arcPaint);

        arcPaint.setColor(highColor);
        canvas.drawArc(arcRectF, 350, 60, false, arcPaint);

        // The first label sits at 135°. Each pass below draws along the positive x-axis and then
        // turns the canvas by one step.
        canvas.rotate(135);
        for (int i = 0; i < speedLabels.length; i++) {
            // Labels 0-1 lie on the lower segment, 2-5 on the middle one, 6-7 on the high one.
            if (i <= 1) {
                tickPaint.setColor(lowerColor);
            } else if (i <= 5) {
                tickPaint.setColor(middleColor);
            } else {
                tickPaint.setColor(highColor);
            }
            // draw the tick for this label
            tickPaint.setStrokeWidth(6);
            // The tick runs inward from tickRadius by strokeWidth plus 2dp along the current
            // rotated x-axis.
            canvas.drawLine(tickRadius, 0, tickRadius - strokeWidth - dpToPx(2), 0, tickPaint);

            canvas.save();
            final String label = speedLabels[i];
            // The label centre is pulled in by half its measured width so that wider labels do not
            // run into their tick.
            final int textOffsetX = (int) (tickRadius - strokeWidth - dpToPx(12) - tickPaint.measureText(label) / 2);
            canvas.translate(textOffsetX, 0);
            // Cancels the accumulated rotation so text stays upright: at label i the canvas is at
            // 135 + i×38.57°, and adding 225 − i×38.57° makes 360°.
            canvas.rotate(225 - (i * rotateTickAngle));

            // Shifts the baseline so the glyphs are vertically centred on the x-axis.
            final float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            canvas.drawText(label, 0, (int) (0 + offsetY), tickPaint);
            // restore drops this label's translate and rotate, keeping only the per-label turns
            // for the next tick.
            canvas.restore();
            canvas.rotate(rotateTickAngle);
        }
        // After eight turns the canvas stands at 135 + 8×38.57 = 443.56°. Turning back 83.57°
        // brings it to about 360°, so the needle angle below is absolute.
        canvas.rotate(-83.57f);
        int degree = 0;
        if (currentValue > 10240) {
            currentValue = 10240;
        }
        // In each band the slope times the band width is about 38.4°, for example 128×0.6 or
        // 4096×0.0094, so each band ends near the next label. For instance, 300 gives (300 −
        // 256)×0.15 + 135 + 3×38.57 = 257.3, truncated to 257°. Negative values also take this
        // branch and point before the "0k" tick.
        if (currentValue <= 128.0f) { // [0, 128]
            degree = (int) (currentValue * 0.6 + 135);
        } else if (currentValue <= 256) { // (128, 256]
            degree = (int) ((currentValue - 128) * 0.3 + 135 + rotateTickAngle * 2);
        } else if (currentValue <= 512) { // (256, 512]
            degree = (int) ((currentValue - 256) * 0.15 + 135 + rotateTickAngle * 3);
        } else if (currentValue <= 1024) { // (512, 1024]
            degree = (int) ((currentValue - 512) * 0.075 + 135 + rotateTickAngle * 4);
        } else if (currentValue <= 5 * 1024) { // (1024, 5120]
            degree = (int) ((currentValue - 1024) * 0.0094 + 135 + rotateTickAngle * 5);
        } else if (currentValue <= 10 * 1024) { // (5120, 10240]
            degree = (int) ((currentValue - 5120) * 0.0075 + 135 + rotateTickAngle * 6);
        }

        canvas.rotate(degree);
        pointerPath.reset();
        // The needle is a triangle from a tip 40dp inside the ticks' inner edge back to a
        // 10dp-wide base at the centre, drawn along the rotated x-axis so it points at degree.
        pointerPath.moveTo(tickRadius - strokeWidth - dpToPx(40), 0);
        pointerPath.lineTo(0, -dpToPx(5));
        pointerPath.lineTo(0, dpToPx(5));
        pointerPath.close();
        canvas.drawPath(pointerPath, pointerPaint);
        // The hub circle covers the needle's base.
        canvas.drawCircle(0, 0, dpToPx(5), pointerPaint);
    }

    /**
     * Converts density-independent pixels to pixels, truncating any fraction.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightValue = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthValue;
        int height = heightValue;
        // Only sizes that are not EXACTLY are computed here: padding, plus the dial diameter, plus
        // the ring thickness on both sides, capped by an AT_MOST limit.
        if (modeWidth != MeasureSpec.EXACTLY) {
            width = getPaddingLeft() + dialRadius * 2 + getPaddingRight() + ringThickness * 2;
            if (modeWidth == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthValue);
            }
        }
        if (modeHeight != MeasureSpec.EXACTLY) {
            height = getPaddingTop() + dialRadius * 2 + getPaddingBottom() + ringThickness * 2;
            if (modeHeight == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightValue);
            }
        }

        setMeasuredDimension(width, height);

        // dialRadius is replaced by half the smaller content dimension, so the XML radius only
        // shapes the wrap size. For example, a default radius of 256px, a 52px ring and no padding
        // give a width of 616px and a new radius of 308.
        dialRadius = (Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2);
        // Half of stroke plus ring thickness is taken off, so the wide ring drawn on this radius
        // ends at dialRadius − strokeWidth/2. With strokeWidth 16 and ring 52, this gives 308 − 34
        // = 274.
        tickRadius = dialRadius - (strokeWidth + ringThickness) / 2;
        // Both rectangles are the same square of half-side tickRadius centred on the origin,
        // matching onDraw's translated canvas.
        rectF = new RectF(-(dialRadius - (strokeWidth + ringThickness) / 2), -(dialRadius - (strokeWidth + ringThickness) / 2),
                dialRadius - (strokeWidth + ringThickness) / 2, dialRadius - (strokeWidth + ringThickness) / 2);

        arcRectF = new RectF(-(dialRadius - (strokeWidth + ringThickness) / 2), -(dialRadius - (strokeWidth + ringThickness) / 2),
                (dialRadius - (strokeWidth + ringThickness) / 2), (dialRadius - (strokeWidth + ringThickness) / 2));
    }

    public void setCompleteDegree(float value) {
        // Animates from the previous target, not from the value currently shown, so a call made
        // mid-animation restarts from the old target.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(previousDegree, value);
        // Stored before starting so that the next call begins from here.
        previousDegree = value;
        valueAnimator.addUpdateListener(new ClockAnimationListener(this));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Duration comes from the animator_play_time attribute.
        valueAnimator.setDuration(animationDuration);
        valueAnimator.start();
    }
}
