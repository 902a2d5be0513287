/*
 * Carries four numbers for one frame of the scale animation: forward radius and colour for one dot
 * and reverse ones for another. The fields are private and have no setters, so a value never
 * changes after construction.
 */
package com.welrora.fourthlinekyc;

/**
 * A scale animation step: the radius and colour of the dot being selected, and the reverse values
 * of the dot being left.
 */
public class ScaleAnimationValue implements AnimationValue {
    private int color;
    private int reverseColor;
    private int radius;
    private int reverseRadius;

    public ScaleAnimationValue(int color, int reverseColor, int radius, int reverseRadius) {
        this.color = color;
        this.reverseColor = reverseColor;
        this.radius = radius;
        this.reverseRadius = reverseRadius;
    }

    public int getColor() {
        return color;
    }

    public int getReverseColor() {
        return reverseColor;
    }

    public int getRadius() {
        return radius;
    }

    public int getReverseRadius() {
        return reverseRadius;
    }
}
