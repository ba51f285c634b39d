package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart's Highlight (the library is served only from JitPack). The app only
 * passes null to PieChart.highlightValues, so the type carries nothing.
 */
public class Highlight {
}
