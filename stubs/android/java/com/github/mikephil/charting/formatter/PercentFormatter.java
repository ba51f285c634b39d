package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.util.Locale;

/**
 * Stand-in for MPAndroidChart's PercentFormatter (the library is served only from JitPack): one
 * decimal, followed by " %" while the chart shows percent values.
 */
public class PercentFormatter extends ValueFormatter {
    private final PieChart pieChart;

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        String text = String.format(Locale.US, "%.1f", value);
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
            return text + " %";
        }
        return text;
    }
}
