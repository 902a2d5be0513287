/*
 * Contract between the scanner and a step runner: the scanner sets the three callbacks before
 * start(), and the runner drives them while start, stop, advance and reset control it.
 */
package com.welrora.vision.internal

import com.welrora.fourthlinekyc.ScanResult

/**
 * Runs the scanning steps on camera frames and reports step results, step changes and the end of
 * the scan to the scanner.
 */
interface StepSource<SCANNER_STEP> {
    var resultCallback: ((ScanResult<StepResult>) -> Unit)?
    var stepConfigCallback: ((StepConfig<SCANNER_STEP>) -> Unit)?

    /** Called once the last step is done; the flag tells whether it succeeded. */
    var completionCallback: ((Boolean) -> Unit)?
    val stepConfig: StepConfig<SCANNER_STEP>?

    fun start()
    fun stop()
    fun advance()
    fun reset()
}
