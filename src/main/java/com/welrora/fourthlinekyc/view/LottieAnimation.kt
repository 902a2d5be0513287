/*
 * A Lottie animation view with shorthands for playing a frame range, tinting named layers and
 * stopping, plus an extension that runs an action when a play ends.
 */
package com.welrora.fourthlinekyc.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.graphics.ColorFilter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/**
 * The app's Lottie animation view.
 */
open class LottieAnimation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LottieAnimationView(context, attrs) {

    /**
     * Colours the animation's layers named "secondary" with [color].
     */
    fun setSecondaryColor(color: Int) {
        // The wildcards match a layer named secondary at any depth and all content beneath it.
        addValueCallback(KeyPath("**", "secondary", "**"), LottieProperty.COLOR_FILTER, LottieValueCallback<ColorFilter>(SimpleColorFilter(color)))
    }

    /**
     * Plays only frames [first] to [last].
     */
    fun setRange(first: Int, last: Int) = setMinAndMaxFrame(first, last)

    fun play() = playAnimation()

    /**
     * Stops the animation and drops its end listeners.
     */
    fun reset() {
        // Listeners are removed before the cancel, so an action added with onAnimationEnd does not
        // run for this stop.
        removeAllAnimatorListeners()
        cancelAnimation()
    }
}

/**
 * Runs [action] each time the animation plays to its end.
 */
fun LottieAnimation.onAnimationEnd(action: () -> Unit) = addAnimatorListener(object : AnimatorListenerAdapter() {
    // Each call adds one more listener, and all of them stay until reset removes them.
    override fun onAnimationEnd(animation: Animator) = action()
})
