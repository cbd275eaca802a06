package com.bravalor.xtbx.ycxny.ycmanager.bingzhuangtu;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;

/**
 * 描述：饼状图数值按百分比显示，如 12.5 %
 */
public class MyPercentFormatter implements IValueFormatter {

    private DecimalFormat mFormat;
    private PieChart pieChart;

    public MyPercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value) {
        if (pieChart.isUsePercentValuesEnabled()) {
            return mFormat.format(value) + " %";
        }
        return mFormat.format(value);
    }
}
