/*
 * Entry animation choice read by ThemeHelper.startWithTransition.
 */
package com.welrora.fourthlinekyc.view

/**
 * How a screen started for a result comes in: sliding up from the bottom, or fading in.
 */
enum class TransitionType {
    SLIDE,
    FADE
}
