/*
 * Drawer subclasses inherit paint and config through the protected fields set in the constructor.
 */
package com.welrora.fourthlinekyc;

import android.graphics.Paint;

/**
 * Base of the page indicator drawers: the paint they draw with and the indicator's settings.
 */
public class BaseDrawer {
    protected Paint paint;
    protected IndicatorConfig config;

    public BaseDrawer(Paint paint, IndicatorConfig config) {
        this.paint = paint;
        this.config = config;
    }
}
