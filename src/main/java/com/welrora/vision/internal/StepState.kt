/*
 * Three outcomes a step can be in: still processing, succeeded, failed.
 */
package com.welrora.vision.internal

enum class StepState {
    PROCESSING,
    SUCCEED,
    FAILED
}
