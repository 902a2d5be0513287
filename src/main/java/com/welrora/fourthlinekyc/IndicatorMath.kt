/*
 * Converts between dot index and pixel position for the single-row indicator, using radius and
 * padding from the config.
 */
package com.welrora.fourthlinekyc

/*
 * Where the page indicator's dots lie: one row, each dot 2 * radius wide, padding apart.
 */

private fun IndicatorConfig.step() = 2 * radius + padding

/**
 * These are dot centres. With radius 10 and padding 20 the step is 40, so dot 0 sits at x 10 and
 * dot 2 at x 90.
 */
fun getXCoordinate(config: IndicatorConfig, position: Int): Int = config.radius + position * config.step()

fun getYCoordinate(config: IndicatorConfig, position: Int): Int = config.radius

/**
 * The dot whose slot (the dot and half the padding on each side) holds x, or -1 when the point
 * lies beside or below the row.
 */
fun getPositionAt(config: IndicatorConfig, x: Float, y: Float): Int {
    if (y < 0 || y > 2 * config.radius || x < 0) return -1
    // With those numbers, x 100 gives (100 + 10) / 40 = 2.75, which truncates to dot 2.
    val position = ((x + config.padding / 2f) / config.step()).toInt()
    return if (position < config.count) position else -1
}
