/*
 * A nested scroll view that keeps only the top fading edge and adds a smooth vertical scroll
 * shorthand.
 */
package com.welrora.fourthlinekyc.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose content fades out at the top edge only.
 */
class TopFadeEdgeScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs) {

    /**
     * A bottom strength of 0 draws no fade there, whatever the fading edge settings are.
     */
    override fun getBottomFadingEdgeStrength(): Float = 0f

    /**
     * x stays 0; y is a pixel offset into the content.
     */
    fun scrollToPosition(y: Int) = smoothScrollTo(0, y)
}
