/*
 * Draws one page-indicator dot per call for the scale animation, reading positions, default radius
 * and colour from the shared indicator config and per-frame sizes from a ScaleAnimationValue. Only
 * two dots change per frame; the rest draw with the configured values.
 */
package com.welrora.fourthlinekyc;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ScaleDrawer extends BaseDrawer {
    public ScaleDrawer(Paint paint, IndicatorConfig indicatorConfig) {
        super(paint, indicatorConfig);
    }

    /**
     * Draws one dot; if the animation value is not a scale value, nothing is drawn.
     */
    public void drawIndicator(Canvas canvas, AnimationValue animationValue, int position, int x, int y) {
        if (animationValue instanceof ScaleAnimationValue) {
            ScaleAnimationValue scaleValue = (ScaleAnimationValue) animationValue;
            float radius = this.config.getRadius();
            int color = this.config.getColor();
            int selectedPosition = this.config.getSelectedPosition();
            int selectingPosition = this.config.getSelectingPosition();
            int lastSelectedPosition = this.config.getLastSelectedPosition();
            // In interactive mode the target dot takes the forward values and the selected dot
            // takes the reverse values. Otherwise the selected and last selected dots do. All
            // other dots keep the configured radius and color.
            if (this.config.isInteractiveAnimation()) {
                // Example, interactive with selecting 2 and selected 1: dot 2 takes the forward
                // values, dot 1 the reverse ones, dot 0 the defaults; if both positions are equal,
                // the forward values win.
                if (position == selectingPosition) {
                    radius = scaleValue.getRadius();
                    color = scaleValue.getColor();
                } else if (position == selectedPosition) {
                    radius = scaleValue.getReverseRadius();
                    color = scaleValue.getReverseColor();
                }
            } else if (position == selectedPosition) {
                // When selected and last selected are the same dot, this branch wins and the
                // reverse values are not drawn.
                radius = scaleValue.getRadius();
                color = scaleValue.getColor();
            } else if (position == lastSelectedPosition) {
                radius = scaleValue.getReverseRadius();
                color = scaleValue.getReverseColor();
            }
            // The shared paint is recoloured on every call, so each dot sets its own colour before
            // drawing.
            this.paint.setColor(color);
            canvas.drawCircle(x, y, radius, this.paint);
        }
    }
}
