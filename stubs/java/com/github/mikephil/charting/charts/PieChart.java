// Stand-in for MPAndroidChart's PieChart: keeps what the app sets and draws the slices as arcs in their colours (a ring
// when the hole is on), each slice's value through the data's formatter, and the centre text. Rotation and tap
// gestures, highlights, legend, description and entry labels are not rebuilt.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    private Description description = new Description();
    private Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;
    private float[] extraOffsets = new float[4];
    private CharSequence centerText;
    private int centerTextColor = 0xFF000000;
    private float centerTextSize = 12f;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = 0xFFFFFFFF;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private float phaseY = 1f;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void highlightValues(PieEntry[] entries) {
        invalidate();
    }

    public void animateY(int durationMillis, TimeInterpolator easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        RectF box = new RectF(extraOffsets[0] * density, extraOffsets[1] * density,
                getWidth() - extraOffsets[2] * density, getHeight() - extraOffsets[3] * density);
        float cx = box.centerX();
        float cy = box.centerY();
        float radius = Math.min(box.width(), box.height()) / 2;
        float hole = drawHole ? radius * holeRadius / 100 : 0;
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (data != null) {
            PieDataSet dataSet = data.getDataSet();
            List<PieEntry> entries = dataSet.getEntries();
            float total = 0;
            for (PieEntry entry : entries) {
                total += entry.getValue();
            }
            float ring = (radius + hole) / 2;
            RectF arcBox = new RectF(cx - ring, cy - ring, cx + ring, cy + ring);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius - hole);
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(data.getValueTextSize() * density);
            float angle = rotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                float value = entries.get(i).getValue();
                float sweep = value / total * 360 * phaseY;
                paint.setColor(dataSet.getColor(i));
                canvas.drawArc(arcBox, angle, sweep, false, paint);
                if (data.isDrawValuesEnabled() && data.getValueFormatter() != null) {
                    String text = data.getValueFormatter().getFormattedValue(usePercentValues ? value / total * 100 : value);
                    float at = dataSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                            ? radius + textPaint.getTextSize() : ring;
                    double middle = Math.toRadians(angle + sweep / 2);
                    canvas.drawText(text, cx + at * (float) Math.cos(middle), cy + at * (float) Math.sin(middle), textPaint);
                }
                angle += sweep;
            }
        }
        if (hole > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        if (drawCenterText && centerText != null) {
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(centerTextSize * density);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = textPaint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
            for (String line : lines) {
                canvas.drawText(line, cx, y, textPaint);
                y += lineHeight;
            }
        }
    }
}
