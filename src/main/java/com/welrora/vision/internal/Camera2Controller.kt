/*
 * Drives one camera2 capture session. startSession opens the camera, builds a session on the
 * non-null surfaces and hands both to a FocusController; any failure releases what was opened and
 * becomes a ScanResult.Failure. The device, session, focus controller and surface list are state
 * that setFocusArea reuses, so it does nothing until a session has started. close releases the
 * session before the device and can run repeatedly.
 */
package com.welrora.vision.internal

import android.annotation.SuppressLint
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.view.Surface
import com.welrora.fourthlinekyc.ScanResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Opens the configured camera through camera2, runs a capture session on the given surfaces with
 * a continuous-autofocus repeating request, and moves the focus area on request.
 */
class Camera2Controller(
    private val cameraManager: CameraManager,
    private val handler: Handler,
    private val cameraConfig: CameraConfig
) {
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var focusController: FocusController? = null
    /**
     * Outputs of the current session, kept so that a later focus change targets the same surfaces.
     */
    private var targets: List<Surface> = emptyList()

    suspend fun startSession(surfaces: List<Surface?>): ScanResult<Unit> =
        try {
            // A config without a camera id fails before anything is opened; the generic catch
            // below turns this into a Failure.
            val cameraId = cameraConfig.cameraId ?: throw CameraNotAvailableException("No camera faces this way")
            val device = openCamera(cameraId)
            // Stored before the session is built so that close in the catch blocks also releases
            // the device when session setup fails.
            camera = device
            // Null surfaces are dropped: for example [preview, null] gives a session whose only
            // output is the preview.
            val outputs = surfaces.filterNotNull()
            val captureSession = createSession(device, outputs)
            session = captureSession
            targets = outputs
            focusController = FocusController(
                captureSession, cameraManager.getCameraCharacteristics(cameraId), device, handler
            ).also { it.setup(cameraId, outputs) }
            ScanResult.Success(Unit)
        } catch (e: CameraAccessException) {
            close()
            // Access errors are rewrapped so callers see CameraNotAvailableException, with the
            // original as cause.
            ScanResult.Failure(CameraNotAvailableException(e.message, e))
        } catch (e: Throwable) {
            close()
            ScanResult.Failure(e)
        }

    @SuppressLint("MissingPermission")
    private suspend fun openCamera(cameraId: String): CameraDevice =
        suspendCancellableCoroutine { continuation ->
            cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    // If the waiting coroutine was cancelled, nobody will receive the device, so
                    // it is closed here.
                    if (continuation.isActive) continuation.resume(device) else device.close()
                }

                override fun onDisconnected(device: CameraDevice) {
                    // The device is closed in both failure cases, and the continuation is resumed
                    // only while active, so a finished continuation is never resumed twice.
                    device.close()
                    if (continuation.isActive) continuation.resumeWithException(CameraNotAvailableException("Camera disconnected"))
                }

                override fun onError(device: CameraDevice, error: Int) {
                    device.close()
                    if (continuation.isActive) continuation.resumeWithException(CameraNotAvailableException("Camera error $error"))
                }
            }, handler)
        }

    @Suppress("DEPRECATION")
    private suspend fun createSession(device: CameraDevice, outputs: List<Surface>): CameraCaptureSession =
        suspendCancellableCoroutine { continuation ->
            device.createCaptureSession(outputs, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    continuation.resume(session)
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    continuation.resumeWithException(CameraNotAvailableException("Capture session not configured"))
                }
            }, handler)
        }

    fun setFocusArea(focusArea: Rect, cameraPreviewRect: Rect) {
        val cameraId = cameraConfig.cameraId ?: return
        val controller = focusController ?: return
        // The on-screen focus area is mapped through the preview rectangle and sensor orientation
        // into sensor coordinates for metering.
        val meteringRect = MeteringRectCalculator(cameraManager.getCameraCharacteristics(cameraId))
            .computeMeteringRectangle(focusArea, cameraPreviewRect, cameraConfig.sensorOrientation)
        controller.setup(cameraId, targets, meteringRect)
    }

    fun close() {
        // Null checks make each release skip whatever was never opened, so close works after a
        // partial start or a second time.
        session?.close()
        camera?.close()
        session = null
        camera = null
        focusController = null
    }
}
