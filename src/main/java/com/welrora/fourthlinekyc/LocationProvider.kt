/*
 * Exposes a nullable latitude-longitude pair for code that needs the current position.
 */
package com.welrora.fourthlinekyc

/**
 * Last known position as (latitude, longitude), or null when none is known.
 */
interface LocationProvider {
    val location: Pair<Double, Double>?
}
