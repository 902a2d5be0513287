/*
 * Bundles the page indicator's parts behind one object for a view: an IndicatorConfig, the
 * renderer that draws it, a measurer and a configurator. The config is built first and the same
 * instance goes to the renderer and the configurator. measure passes it to the measurer, so
 * whatever configure or a getScene caller sets is what draw and measure see. Radius, padding,
 * colours and count all start at zero, so draw paints nothing until configure has run and a count
 * has been set.
 */
package com.welrora.fourthlinekyc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

/**
 * The renderer and configurator share the same SceneState instance, so configuration affects what
 * draw renders. All other calls forward to one helper.
 */
public class DrawManager {
    private IndicatorConfig scene;
    private IndicatorRenderer renderer;
    private LayoutMeasurer measurer;
    private IndicatorConfigurator configurator;

    public DrawManager() {
        // The chained assignment makes the local and the field the same object, which both helpers
        // then receive.
        IndicatorConfig sceneState = this.scene = new IndicatorConfig();
        this.renderer = new IndicatorRenderer(sceneState);
        this.measurer = new LayoutMeasurer();
        this.configurator = new IndicatorConfigurator(this.scene);
    }

    public void draw(Canvas canvas) {
        this.renderer.draw(canvas);
    }

    public IndicatorConfig getScene() {
        // Only the constructor assigns scene, so this branch does not run in the code here.
        if (this.scene == null) {
            this.scene = new IndicatorConfig();
        }
        return this.scene;
    }

    public void configure(Context context, AttributeSet attributeSet) {
        this.configurator.configure(context, attributeSet);
    }

    public Pair<Integer, Integer> measure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measurer gets the scene on every call rather than holding it, so it always measures
        // the current values.
        return this.measurer.measure(this.scene, widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(IndicatorRenderer.OnIndexClickListener listener) {
        this.renderer.setOnIndexClickListener(listener);
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        this.renderer.onTouchEvent(motionEvent);
    }

    public void setAnimationValue(AnimationValue value) {
        this.renderer.setAnimationValue(value);
    }
}
