/*
 * Converts rectangles between Android's integer Rect, float RectF and the project's Rectangle. Any
 * conversion that starts from RectF first truncates each edge to an int, so fractional bounds are
 * lost; the other conversions copy values exactly.
 */
package com.welrora.vision.internal;

import android.graphics.Rect;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

/**
 * Conversions between Rect, RectF and Rectangle, all in the same left, top, right, bottom
 * order.
 */
public final class RectMappings {
    public static final Rect toIntRect(RectF rectF) {
        Intrinsics.checkNotNullParameter(rectF, "$this$toIntRect");
        // The int cast truncates toward zero, so 2.7 becomes 2 and -1.5 becomes -1.
        return new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }

    public static final Rect rectangleToRect(Rectangle rectangle) {
        Intrinsics.checkNotNullParameter(rectangle, "$this$toRect");
        return new Rect(rectangle.getLeft(), rectangle.getTop(), rectangle.getRight(), rectangle.getBottom());
    }

    public static final RectF rectToRectF(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "$this$toRectF");
        return new RectF(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static final RectF rectangleToRectF(Rectangle rectangle) {
        Intrinsics.checkNotNullParameter(rectangle, "$this$toRectF");
        // Passes through an int Rect, so the resulting RectF always has whole-number edges.
        return rectToRectF(rectangleToRect(rectangle));
    }

    public static final Rectangle rectToRectangle(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "$this$toRectangle");
        return new Rectangle(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static final Rectangle rectFToRectangle(RectF rectF) {
        Intrinsics.checkNotNullParameter(rectF, "$this$toRectangle");
        return rectToRectangle(toIntRect(rectF));
    }
}
