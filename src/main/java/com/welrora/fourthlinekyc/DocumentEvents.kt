/*
 * Defines the document-scan analytics events as TrackedEvent singletons, each fixing an event name
 * and offering one call that tracks it. KycSession rewrites the stored KYC record so that it no
 * longer holds a document.
 */
package com.welrora.fourthlinekyc

// The events of scanning the document; each is tracked by name only.

object BackNavigationTracker : TrackedEvent() {
    override val eventName = "document_scan_back"

    fun execute() = track()
}

object DocumentScanOpenedEvent : TrackedEvent() {
    override val eventName = "document_scan_opened"

    fun execute() = track()
}

object PermissionGranted : TrackedEvent() {
    override val eventName = "document_scan_camera_permission_granted"

    fun execute() = track()
}

object PermissionDenied : TrackedEvent() {
    override val eventName = "document_scan_camera_permission_denied"

    fun execute() = track()
}

class TakeSnapshotEvent private constructor() : TrackedEvent() {
    override val eventName = "document_scan_take_snapshot"

    fun onTakeSnapshotClicked() = track()

    companion object {
        // @JvmField exposes instance as a static field, so Java reads TakeSnapshotEvent.instance,
        // and the private constructor keeps it the only instance.
        @JvmField
        val instance = TakeSnapshotEvent()
    }
}

/**
 * The scan session of the document screen; [clear] drops the document of an unfinished scan.
 */
class KycSession {
    companion object {
        fun clear() {
            // Only the second copy argument becomes null. Selfie, nfc and metadata pass through
            // unchanged, and the result is saved through the same repository it was read from.
            FourthlineKycApplication.repository.run { saveKyc(kyc.copy(kyc.selfie, null, kyc.nfc, kyc.metadata)) }
        }
    }
}
