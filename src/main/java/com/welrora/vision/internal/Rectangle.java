/*
 * Immutable integer rectangle with value equality, plus helpers that derive new rectangles: copy
 * with chosen sides replaced, expand by per-side margins, and scaleTo clamping into a 0-origin
 * area. No method enforces left <= right or top <= bottom, so getWidth or getHeight is negative
 * for an inverted rectangle.
 */
package com.welrora.vision.internal;

/**
 * An integer rectangle (left, top, right, bottom) in image coordinates.
 */
public final class Rectangle {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public Rectangle(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    public Rectangle copy(int left, int top, int right, int bottom) {
        return new Rectangle(left, top, right, bottom);
    }

    /**
     * Bits 1, 2, 4 and 8 of mask keep this rectangle's left, top, right and bottom.
     */
    public static Rectangle copy$default(Rectangle r, int left, int top, int right, int bottom, int mask, Object marker) {
        // A set bit keeps the old side and a clear bit takes the argument: mask 5 on (1,2,3,4)
        // with arguments (9,9,9,9) gives (1,9,3,9).
        return r.copy((mask & 1) != 0 ? r.left : left, (mask & 2) != 0 ? r.top : top,
                (mask & 4) != 0 ? r.right : right, (mask & 8) != 0 ? r.bottom : bottom);
    }

    /**
     * Grows the rectangle by the given margin on each side.
     */
    public Rectangle expand(int left, int top, int right, int bottom) {
        // Margins are subtracted from left and top and added to right and bottom, and negative
        // margins shrink the rectangle: (10,10,20,20) expanded by 2 on every side gives
        // (8,8,22,22).
        return new Rectangle(this.left - left, this.top - top, this.right + right, this.bottom + bottom);
    }

    /**
     * Bits 1, 2, 4 and 8 of mask give a margin of 0 on that side.
     */
    public static Rectangle expand$default(Rectangle r, int left, int top, int right, int bottom, int mask, Object marker) {
        // For example, mask 3 with margins (5,5,5,5) grows only the right and bottom sides by 5.
        return r.expand((mask & 1) != 0 ? 0 : left, (mask & 2) != 0 ? 0 : top,
                (mask & 4) != 0 ? 0 : right, (mask & 8) != 0 ? 0 : bottom);
    }

    /**
     * Clips the rectangle to an area of the given size with its origin at 0, 0.
     */
    public Rectangle scaleTo(int width, int height) {
        // Each coordinate is clamped on its own into 0..width or 0..height, so the rectangle is
        // clipped, not scaled: (-5,10,120,90) with 100 by 80 gives (0,10,100,80).
        return new Rectangle(Math.max(0, Math.min(left, width)), Math.max(0, Math.min(top, height)),
                Math.max(0, Math.min(right, width)), Math.max(0, Math.min(bottom, height)));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Rectangle)) {
            return false;
        }
        Rectangle other = (Rectangle) o;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        // Combines the sides with multiplier 31 in left, top, right, bottom order; overflow wraps,
        // and the hash stays consistent with equals because both use all four fields.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "Rectangle(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
