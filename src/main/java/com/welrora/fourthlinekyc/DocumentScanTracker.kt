/*
 * Records document-scan analytics on top of ScanTracker. onSideChanged restarts the timer and
 * remembers the current scanner step. Each report method fills params and then logs a named event.
 * Every report except reportStepError calls reset after logging.
 */
package com.welrora.fourthlinekyc

import java.util.Locale

class DocumentScanTracker(private val documentType: DocumentType) : ScanTracker() {
    private var currentSide: DocumentScannerStep? = null

    /**
     * The document type is always added; side params are added only after onSideChanged has set a
     * step, otherwise the apply block returns early.
     */
    private fun addDocumentParams() {
        params().apply {
            putString("document_type", documentType.name.lowercase(Locale.ROOT))
            val side = currentSide ?: return@apply
            putString("document_fileside", side.fileSide.name.lowercase(Locale.ROOT))
            putBoolean("document_angled", side.isAngled)
            putBoolean("document_autodetect_available", side.isAutoDetectAvailable)
        }
    }

    private fun updateSide(step: DocumentScannerStep) {
        // The start time is set again each time a new side is entered.
        setStartTime(currentTime())
        currentSide = step
    }

    fun reportScanFailure(error: DocumentScanError) {
        addDocumentParams()
        params().putString("error", error.name.lowercase(Locale.ROOT))
        logEvent("document_scan_failure")
        reset()
    }

    fun reportScanRetake() {
        addDocumentParams()
        logEvent("document_scan_step_retake")
        reset()
    }

    /**
     * Unlike the other reports, this adds no document params and does not call reset.
     */
    fun reportStepError(error: DocumentStepError) {
        params().putString("step_error", error.name.lowercase(Locale.ROOT))
        logEvent("document_scan_step_fail")
    }

    fun reportStepSuccess() {
        addDocumentParams()
        // Unlike reportScanSuccess, a step success also carries the document and side params
        // alongside the duration.
        params().putDouble("duration", duration())
        logEvent("document_scan_step_success")
        reset()
    }

    fun onSideChanged(step: DocumentScannerStep) {
        updateSide(step)
    }

    fun reportScanSuccess() {
        params().putDouble("duration", duration())
        logEvent("document_scan_success")
        reset()
    }

    /**
     * Only the event name is logged; no params are added here.
     */
    fun reportAutodetectTimeout() {
        logEvent("document_scan_autodetect_timeout")
        reset()
    }
}
