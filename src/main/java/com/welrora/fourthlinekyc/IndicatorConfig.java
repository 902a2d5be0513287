/*
 * Holds the mutable state shared by the page indicator's configurator, renderer, drawer and
 * position math: dot count, radius, gap, colours, three selection positions, animation settings,
 * paddings and measured size. Every int starts at 0 and animationType starts at NONE. Until
 * configured, the indicator therefore has zero dots of radius 0, with every position at 0.
 */
package com.welrora.fourthlinekyc;

/**
 * Settings and selection state of a row of page indicator dots. Sizes are in pixels.
 */
public class IndicatorConfig {
    /**
     * The renderer draws positions 0 to count-1, and getPositionAt rejects taps that land at or
     * beyond count.
     */
    private int count;
    /**
     * Also sets the row height: getYCoordinate returns radius as the centre line, and taps below 2
     * * radius are ignored.
     */
    private int radius;
    private int padding;
    private int color;
    private int selectedColor;
    private int selectedPosition;
    /**
     * With interactive animation, the renderer highlights this position together with
     * selectedPosition.
     */
    private int selectingPosition;
    /**
     * Without interactive animation, the renderer highlights this position together with
     * selectedPosition, so two dots look selected while the two values differ.
     */
    private int lastSelectedPosition;
    /**
     * Has no setter, so it keeps its false default and the renderer always uses the
     * selected-plus-last-selected rule.
     */
    private boolean interactiveAnimation;
    /**
     * Has no setter either. With NONE, a highlighted dot is drawn plainly in the selected colour.
     */
    private AnimationType animationType = AnimationType.NONE;
    private int spacing;
    /**
     * These four are only ever written together, through setPaddings.
     */
    private int paddingStart;
    private int paddingTop;
    private int paddingEnd;
    private int paddingBottom;
    private int measuredWidth;
    private int measuredHeight;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * The space between two dots.
     */
    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectingPosition() {
        return selectingPosition;
    }

    public void setSelectingPosition(int selectingPosition) {
        this.selectingPosition = selectingPosition;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    public boolean isInteractiveAnimation() {
        return interactiveAnimation;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    /**
     * The room around each dot, on both sides; 0 here.
     */
    public int getSpacing() {
        return spacing;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddings(int start, int top, int end, int bottom) {
        paddingStart = start;
        paddingTop = top;
        paddingEnd = end;
        paddingBottom = bottom;
    }

    /**
     * The dots lie in one row.
     */
    public Orientation getOrientation() {
        return Orientation.HORIZONTAL;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }
}
