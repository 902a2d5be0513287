/*
 * Shows a full-screen TextureView preview with the subclass's view on top. It builds the
 * front-camera scanner once in onCreate and ties it to the lifecycle: resume in onStart, pause in
 * onStop, stop and release in onDestroy. Both the detection area and the camera focus come from
 * getPreviewRect; only the detection area is mapped into camera-image coordinates.
 */
package com.welrora.fourthlinekyc

import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.welrora.vision.internal.AppModule
import com.welrora.vision.internal.CameraConfig
import com.welrora.vision.internal.DetectionAreaProvider
import com.welrora.vision.internal.RecordingModule
import com.welrora.vision.internal.RectMappings
import com.welrora.vision.internal.SelfieScannerListener
import com.welrora.vision.internal.VisionComponent
import com.welrora.vision.internal.VisionViewModel
import com.welrora.vision.internal.WindowModule

/**
 * A selfie scan screen: the front camera's preview under the view of [createView], and the vision
 * engine's selfie scanner for [scanConfig], looking for the face inside [getPreviewRect]. The
 * engine's events reach the [SelfieScannerCallback] hooks posted to the main thread, so they never
 * run inside a lifecycle call. The scanner pauses while the screen is stopped; on restart it
 * reports its current step again.
 */
abstract class BaseScannerActivity : AppCompatActivity(), SelfieScannerCallback {

    /**
     * Assigned in onCreate; the later lifecycle methods and the detection-area lambda all use it.
     */
    private lateinit var scanner: VisionViewModel<SelfieStep, LivenessConfig, FaceWarning>

    private val mainHandler = Handler(Looper.getMainLooper())

    abstract val scanConfig: LivenessConfig

    abstract fun createView(): View

    /** The face area, in the preview's coordinates. */
    abstract fun getPreviewRect(): Rect

    /**
     * Given to SelfieScannerListener in onCreate. The engine reports through it, and each method
     * queues the matching activity method on mainHandler.
     */
    private val callback = object : SelfieScannerCallback {
        override fun onStepChanged(step: SelfieStep) {
            mainHandler.post { this@BaseScannerActivity.onStepChanged(step) }
        }

        override fun setWarnings(warnings: List<FaceWarning>) {
            mainHandler.post { this@BaseScannerActivity.setWarnings(warnings) }
        }

        override fun onError(error: ScanEvent) {
            mainHandler.post { this@BaseScannerActivity.onError(error) }
        }

        override fun onResult(result: SelfieScannerResult) {
            mainHandler.post { this@BaseScannerActivity.onResult(result) }
        }
    }

    /** The face area mapped from the preview into the camera image. */
    private val detectionArea = DetectionAreaProvider {
        // Copied into a RectF so the in-place mapping below leaves the Rect from getPreviewRect
        // unchanged.
        val rect = RectF(getPreviewRect())
        val screenToImage = android.graphics.Matrix()
        // The scanner supplies image-to-screen; inverting it gives screen-to-image, and mapRect
        // rewrites rect with the result.
        scanner.recognitionToScreenCoordsMatrix.invert(screenToImage)
        screenToImage.mapRect(rect)
        // Rounded to whole pixels before becoming the engine's rectangle type.
        RectMappings.rectToRectangle(RectMappings.toIntRect(rect))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preview = TextureView(this)
        setContentView(FrameLayout(this).apply {
            addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Added after the preview, so the subclass's view draws over the camera image.
            addView(createView())
        })
        scanner = VisionComponent.builder()
            .setAppModule(AppModule(this))
            .setWindowModule(WindowModule(CameraConfig.CameraFacing.FRONT))
            .build()
            .recordingComponentBuilder()
            .withModule(RecordingModule(scanConfig, detectionArea, SelfieScannerListener(callback)))
            .build()
            .getViewModel()
        // Focus uses the face area in preview coordinates, without the mapping applied for
        // detection.
        scanner.cameraFocusAreaProvider = { getPreviewRect() }
        // A refused camera permission is reported as CAMERA_PERMISSION_NOT_GRANTED through
        // callback, so it reaches onError through the main handler like engine errors do.
        attachScanner(this, scanner, preview) { callback.onError(ScanEvent.CAMERA_PERMISSION_NOT_GRANTED) }
    }

    override fun onStart() {
        super.onStart()
        scanner.resume()
    }

    override fun onStop() {
        scanner.pause()
        super.onStop()
    }

    override fun onDestroy() {
        // Pending posted events are discarded before the scanner is stopped and released.
        mainHandler.removeCallbacksAndMessages(null)
        scanner.stopSafely()
        scanner.release()
        super.onDestroy()
    }

    /** The manual shutter: the manual selfie step takes the next frame. */
    fun finishScan() = scanner.takeSnapshot()
}
