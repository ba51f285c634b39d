package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (the library is served only from JitPack). The
 * stand-in PieChart draws no description text; the app only switches it off.
 */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
