// Stand-in for MPAndroidChart's Legend: the settings the app makes; the stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm { LINE }

    public enum LegendVerticalAlignment { CENTER }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { VERTICAL }

    public void setEnabled(boolean enabled) {
    }

    public void setForm(LegendForm form) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setYOffset(float offset) {
    }
}
