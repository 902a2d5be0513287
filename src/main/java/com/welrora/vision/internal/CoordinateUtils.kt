/*
 * Matrix helpers that lay one rectangle over another. rectToMatrix builds the cover-and-centre
 * transform, and cropRect and transformRect run rectangles through it with mapRect.
 */
package com.welrora.vision.internal

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Geometry between the recognition image, the camera preview and the screen. The image is shown
 * centre-cropped: scaled to cover the screen, with the overflow cut off evenly.
 */
object CoordinateUtils {

    fun mapRect(matrix: Matrix, rect: Rect): Rect {
        val mapped = RectF(rect)
        matrix.mapRect(mapped)
        // Edges are rounded to whole pixels after mapping, so each edge can move by up to half a
        // pixel.
        return Rect(mapped.left.roundToInt(), mapped.top.roundToInt(), mapped.right.roundToInt(), mapped.bottom.roundToInt())
    }

    /** Where the whole of source lies on screen when it covers target. */
    fun cropRect(source: Rect, target: Rect): Rect = mapRect(rectToMatrix(source, target), source)

    /** Maps source coordinates to target coordinates, scaled to cover and centred. */
    fun rectToMatrix(source: Rect, target: Rect): Matrix {
        val matrix = Matrix()
        // An empty source would divide by zero and an empty target would scale to nothing, so the
        // identity is returned and cropRect gives source back unchanged.
        if (source.isEmpty || target.isEmpty) return matrix
        // The larger ratio covers the target. For example, 640x480 onto 1080x1920 gives
        // max(1.6875, 4) = 4, so cropRect yields (-740, 0, 1820, 1920) and the sides are cut.
        val scale = max(target.width().toFloat() / source.width(), target.height().toFloat() / source.height())
        matrix.setTranslate(-source.exactCenterX(), -source.exactCenterY())
        matrix.postScale(scale, scale)
        matrix.postTranslate(target.exactCenterX(), target.exactCenterY())
        return matrix
    }
}

/** Maps the rectangle through this matrix. */
fun Matrix.transformRect(rect: Rect): Rect = CoordinateUtils.mapRect(this, rect)
