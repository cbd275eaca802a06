// Stand-in for MPAndroidChart's value formatter type: turns a slice value into its text.
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {

    String getFormattedValue(float value);
}
