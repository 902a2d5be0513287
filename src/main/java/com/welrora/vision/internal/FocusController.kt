/*
 * Keeps a repeating record-template capture request running on an open session with
 * continuous-picture autofocus, and can limit focus to one metering rectangle. setup stops the
 * current repeating request and builds a new one for the given surfaces. It adds the AF region
 * only when the device reports AF region support, then starts repeating on the supplied handler.
 * For every completed frame, the callback reads the crop region, AF state, AF trigger and first AF
 * region, and turns them into debug text for log.
 */
package com.welrora.vision.internal

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.os.Handler
import android.view.Surface

class FocusController(
    private val cameraCaptureSession: CameraCaptureSession,
    private val cameraCharacteristics: CameraCharacteristics,
    private val camera: CameraDevice,
    private val cameraHandler: Handler
) {
    fun setup(cameraId: String, targets: List<Surface>, focusingArea: MeteringRectangle? = null) {
        log(FocusController::class.java, "setup(cameraId: $cameraId, targets.size: ${targets.size}, focusingArea: $focusingArea)")

        // The session must still be open, since stopRepeating throws on a closed session; the new
        // request is built and started only after this.
        cameraCaptureSession.stopRepeating()

        val requestBuilder = buildRequest(targets)

        // Continuous autofocus, limited to the focusing area where the camera supports AF regions.
        requestBuilder[CaptureRequest.CONTROL_AF_MODE] = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE

        // The rectangle is applied only when both conditions hold. For example, a device reporting
        // 0 AF regions keeps its default focus area even when focusingArea is given, and a null
        // focusingArea leaves regions unset on any device.
        hasAfRegions().also { hasRegion ->
            if (hasRegion && focusingArea != null) {
                requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(focusingArea))
            }
        }

        // Results for every frame of this request arrive on cameraHandler's thread, all through
        // this single FocusCaptureCallback instance.
        cameraCaptureSession.setRepeatingRequest(requestBuilder.build(), FocusCaptureCallback(), cameraHandler)
    }

    private fun buildRequest(targets: List<Surface>): CaptureRequest.Builder {
        // Each surface in targets must be one of the session's configured outputs, or starting the
        // repeating request fails.
        val requestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
        targets.forEach { requestBuilder.addTarget(it) }
        return requestBuilder
    }

    private fun hasAfRegions(): Boolean {
        // A missing key counts as 0, so such a device is treated as having no AF regions; any
        // positive count, such as 1, lets setup add its one rectangle.
        val maxAwFRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) ?: 0
        log(FocusController::class.java, "maxAfRegions: $maxAwFRegions")
        return maxAwFRegions > 0
    }

    // Works out a logcat tag of at most 23 characters for the class; the message is not written anywhere.
    private fun log(clazz: Class<*>, message: String? = null) {
        // Anonymous classes have an empty simple name, so the full binary name is used and its
        // last 23 characters are kept; named classes keep their first 23. For example, a
        // 30-character name loses its first 7 characters.
        val tag = if (clazz.isAnonymousClass) {
            val name = clazz.name
            if (name.length <= 23) name else name.substring(name.length - 23, name.length)
        } else {
            val name = clazz.simpleName
            if (name.length <= 23) name else name.substring(0, 23)
        }
    }

    /**
     * Inner so it can reach the outer log; it only reads results and never changes the request.
     */
    private inner class FocusCaptureCallback : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureStarted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            timestamp: Long,
            frameNumber: Long
        ) {
            log(FocusCaptureCallback::class.java, "onCaptureStarted(timestamp: $timestamp, frameNumber: $frameNumber)")
        }

        @Suppress("ReplaceGetOrSet")
        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult
        ) {
            log(FocusCaptureCallback::class.java)

            log(FocusCaptureCallback::class.java, "SCALER_CROP_REGION: ${result[CaptureResult.SCALER_CROP_REGION]}")

            log(FocusCaptureCallback::class.java, StringBuilder().let { sb ->
                sb.append("CONTROL_AF_STATE: ")
                // A result without this key gives null, which falls through to UNKNOWN, as does
                // any value outside the seven listed states.
                when (result[CaptureResult.CONTROL_AF_STATE]) {
                    CaptureResult.CONTROL_AF_STATE_INACTIVE -> sb.append("CONTROL_AF_STATE_INACTIVE")
                    CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN -> sb.append("CONTROL_AF_STATE_PASSIVE_SCAN")
                    CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED -> sb.append("CONTROL_AF_STATE_PASSIVE_FOCUSED")
                    CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN -> sb.append("CONTROL_AF_STATE_ACTIVE_SCAN")
                    CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED -> sb.append("CONTROL_AF_STATE_FOCUSED_LOCKED")
                    CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED -> sb.append("CONTROL_AF_STATE_NOT_FOCUSED_LOCKED")
                    CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED -> sb.append("CONTROL_AF_STATE_PASSIVE_UNFOCUSED")
                    else -> sb.append("UNKNOWN")
                }
            }.toString())
            log(FocusCaptureCallback::class.java, StringBuilder().let { sb ->
                sb.append("CONTROL_AF_TRIGGER: ")
                // Only idle, start and cancel are named; a missing key also ends in UNKNOWN.
                when (result[CaptureResult.CONTROL_AF_TRIGGER]) {
                    CaptureResult.CONTROL_AF_TRIGGER_IDLE -> sb.append("CONTROL_AF_TRIGGER_IDLE")
                    CaptureResult.CONTROL_AF_TRIGGER_START -> sb.append("CONTROL_AF_TRIGGER_START")
                    CaptureResult.CONTROL_AF_TRIGGER_CANCEL -> sb.append("CONTROL_AF_TRIGGER_CANCEL")
                    else -> sb.append("UNKNOWN")
                }
            }.toString())
            log(FocusCaptureCallback::class.java, StringBuilder().let { sb ->
                sb.append("CONTROL_AF_REGIONS: ")
                // Only the first rectangle is shown; a missing or empty array appends the text
                // null.
                sb.append(result[CaptureResult.CONTROL_AF_REGIONS]?.firstOrNull())
            }.toString())
        }

        override fun onCaptureFailed(
            session: CameraCaptureSession,
            request: CaptureRequest,
            failure: CaptureFailure
        ) {
            // A failed frame produces only the tag, and the repeating request keeps running.
            log(FocusCaptureCallback::class.java)
        }
    }
}
