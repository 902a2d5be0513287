/*
 * A view that draws its background and content with one rectangle left out, by clipping the canvas
 * around that rectangle for a single draw pass.
 */
package com.welrora.fourthlinekyc.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Paints its background everywhere but [punchholeRect], through which the camera preview shows.
 */
class PunchholeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var punchholeRect: Rect? = null

    override fun draw(canvas: Canvas) {
        // Setting punchholeRect does not redraw the view by itself; a new hole shows on the next
        // draw.
        val hole = punchholeRect
        if (hole == null) {
            super.draw(canvas)
        } else {
            // save and restore bracket the clip so it does not reach whatever draws on the canvas
            // after this view.
            canvas.save()
            canvas.clipOutRect(hole)
            super.draw(canvas)
            canvas.restore()
        }
    }
}
