package com.welrora.fourthlinekyc.data

/**
 * The tenant's colours as ARGB ints, published into ProgressViewModel under the same names.
 */
data class Palette(
    val selfieProgress: Int,
    val documentProgress: Int,
    val nfcProgress: Int,
    val videoProgress: Int,
    val darkAnimationBackground: Int,
    val lightAnimationBackground: Int,
)
