/*
 * Draws one indicator dot at a time with one shared Paint. The renderer calls setup with the dot's
 * index and centre, then a single draw method, which reads radius and colours from the shared
 * config. drawBasic picks the selected or the normal colour. drawScale hands the index, centre and
 * animation value to ScaleDrawer, which was given the same Paint and config. Because index and
 * centre are kept in fields, setup must come before each draw or the dot lands where the previous
 * one was.
 */
package com.welrora.fourthlinekyc;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws one dot of the page indicator at the place given by setup: plain, or at a step of the
 * scale animation. The other animation kinds are not part of the app and draw the dot as selected.
 */
public class IndicatorDrawer {
    private final IndicatorConfig config;
    /**
     * One Paint serves every dot, and drawBasic sets its colour on each call, so no colour carries
     * over from the previous dot.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleDrawer scaleDrawer;
    private int position;
    private int x;
    private int y;

    public IndicatorDrawer(IndicatorConfig config) {
        this.config = config;
        this.paint.setStyle(Paint.Style.FILL);
        this.scaleDrawer = new ScaleDrawer(paint, config);
    }

    public void setup(int position, int x, int y) {
        this.position = position;
        this.x = x;
        this.y = y;
    }

    public void drawBasic(Canvas canvas, boolean selected) {
        paint.setColor(selected ? config.getSelectedColor() : config.getColor());
        // x and y are the circle's centre, so the dot spans x - radius to x + radius.
        canvas.drawCircle(x, y, config.getRadius(), paint);
    }

    public void drawScale(Canvas canvas, AnimationValue value) {
        scaleDrawer.drawIndicator(canvas, value, position, x, y);
    }

    public void drawColor(Canvas canvas, AnimationValue value) {
        drawBasic(canvas, true);
    }

    public void drawWorm(Canvas canvas, AnimationValue value) {
        drawBasic(canvas, true);
    }

    public void drawSlide(Canvas canvas, AnimationValue value) {
        drawBasic(canvas, true);
    }

    public void drawFill(Canvas canvas, AnimationValue value) {
        drawBasic(canvas, true);
    }

    public void drawThinWorm(Canvas canvas, AnimationValue value) {
        drawBasic(canvas, true);
    }

    public void drawDrop(Canvas canvas, AnimationValue value) {
        drawBasic(canvas, true);
    }

    public void drawSwap(Canvas canvas, AnimationValue value) {
        drawBasic(canvas, true);
    }

    public void drawScaleDown(Canvas canvas, AnimationValue value) {
        drawBasic(canvas, true);
    }
}
