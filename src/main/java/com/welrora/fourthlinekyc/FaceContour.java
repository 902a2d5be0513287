/*
 * Holds a contour type code and its list of points, and renders both for debugging through a
 * DescriptionBuilder.
 */
package com.welrora.fourthlinekyc;

import android.graphics.PointF;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

public class FaceContour {
    private final int type;
    private final List<PointF> points;

    public FaceContour(int type, @RecentlyNonNull List<PointF> points) {
        this.type = type;
        // The list is kept by reference, so later changes by the caller show through.
        this.points = points;
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        DescriptionBuilder builder = ToStringHelperFactory.create("FaceContour");
        builder.addInt("type", this.type);
        // The points are passed as an array rather than the List itself.
        builder.addObject("points", this.points.toArray());
        return builder.toString();
    }
}
