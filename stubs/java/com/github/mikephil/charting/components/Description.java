// Stand-in for MPAndroidChart's Description: the app only switches it off; the stand-in chart draws no description.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
