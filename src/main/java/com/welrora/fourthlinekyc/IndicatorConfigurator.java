/*
 * Fills the shared config with fixed dot sizes scaled to screen density and two fixed colours.
 */
package com.welrora.fourthlinekyc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Sets up the page indicator's settings for a view: dots of 4 dp radius, 8 dp apart, grey with
 * the selected one dark.
 */
public class IndicatorConfigurator {
    private final IndicatorConfig config;

    public IndicatorConfigurator(IndicatorConfig config) {
        this.config = config;
    }

    public void configure(Context context, AttributeSet attributeSet) {
        // The int casts truncate. At a density of 2.625, the radius is 4 * 2.625 = 10.5, which
        // becomes 10, and the padding is 8 * 2.625 = 21.
        float density = context.getResources().getDisplayMetrics().density;
        config.setRadius((int) (4 * density));
        config.setPadding((int) (8 * density));
        config.setColor(Color.LTGRAY);
        config.setSelectedColor(Color.DKGRAY);
    }
}
