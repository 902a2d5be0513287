/*
 * Hosts a document scan. onCreate asks the subclass for its scan configuration and overlay, stacks
 * the overlay over a full-screen TextureView, and builds the vision view model through
 * VisionComponent and its session builder. It then hands the view model to attachScanner, which
 * starts the camera once the preview surface exists. The engine reports through callback, which
 * moves every event onto the main thread and passes it to one of the abstract hooks. onResume and
 * onPause resume and pause the view model, and onDestroy stops and then releases it.
 */
package com.welrora.fourthlinekyc

import android.graphics.Rect
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.welrora.vision.internal.AppModule
import com.welrora.vision.internal.CameraConfig
import com.welrora.vision.internal.SessionComponentModule
import com.welrora.vision.internal.VisionComponent
import com.welrora.vision.internal.VisionViewModel
import com.welrora.vision.internal.WindowModule

/**
 * A document scan screen: the back camera's preview under the overlay of [createOverlayView], and
 * the vision engine's document scanner for the [ScanStep] of [createScanner], looking inside
 * [getScanRect]. The engine's events reach the hooks below on the main thread.
 */
abstract class ScannerActivity : AppCompatActivity() {

    /**
     * Assigned once in onCreate, and every lifecycle method and public action reads it, so any use
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var scanner: VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning>

    abstract fun createOverlayView(): View

    abstract fun createScanner(): ScanStep

    /** The scan region, in the preview's coordinates. */
    abstract fun getScanRect(): Rect

    abstract fun onStepChanged(step: DocumentScannerStep)

    /** One side is captured. */
    abstract fun onStepCompleted(result: DocumentScannerStepResult)

    /** The whole document is scanned. */
    abstract fun onScanResult(result: StepCompletedResult)

    /** A call of [takeSnapshot], [moveToNextStep] or [skipStep] was not allowed now. */
    abstract fun onScannerError(error: DocumentStepError)

    /** The scan failed, e.g. without camera or without the permission to use it. */
    abstract fun onCameraError(error: DocumentScanError)

    abstract fun onWarnings(warnings: List<DocumentWarning>)

    /**
     * The hooks are named differently from the engine's methods: onStepCompleted reaches
     * onScanResult, onStepNotAllowed reaches onScannerError, and onScannerError reaches
     * onCameraError. runOnUiThread runs the hook at once when already on the main thread and posts
     * it otherwise.
     */
    private val callback = object : ScannerCallback {
        override fun onStepStarted(step: DocumentScannerStep) = runOnUiThread { onStepChanged(step) }
        override fun onStepResult(result: DocumentScannerStepResult) = runOnUiThread { onStepCompleted(result) }
        override fun onStepCompleted(result: StepCompletedResult) = runOnUiThread { onScanResult(result) }
        // Qualified with this@ScannerActivity because the bare name would call this object's own
        // onWarnings and recurse.
        override fun onWarnings(warnings: List<DocumentWarning>) = runOnUiThread { this@ScannerActivity.onWarnings(warnings) }
        override fun onStepNotAllowed(error: DocumentStepError) = runOnUiThread { onScannerError(error) }
        override fun onScannerError(error: DocumentScanError) = runOnUiThread { onCameraError(error) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = createScanner()
        val preview = TextureView(this)
        setContentView(FrameLayout(this).apply {
            addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(createOverlayView())
        })
        val screen = object : ScreenDataSource {
            override fun getRegion(): Rect = getScanRect()
            override fun getImageData(): ScanStep = config
        }
        scanner = VisionComponent.builder()
            .setAppModule(AppModule(this))
            .setWindowModule(WindowModule(CameraConfig.CameraFacing.BACK))
            .build()
            .sessionComponentBuilder()
            .withModule(SessionComponentModule(screen, { scanner.recognitionToScreenCoordsMatrix }, callback))
            .build()
            .getViewModel()
        scanner.cameraFocusAreaProvider = { getScanRect() }
        // A missing camera permission goes through the callback's onScannerError, so it reaches
        // onCameraError on the main thread like the engine's own errors.
        attachScanner(this, scanner, preview) { callback.onScannerError(DocumentScanError.CAMERA_PERMISSION_NOT_GRANTED) }
    }

    override fun onResume() {
        super.onResume()
        scanner.resume()
    }

    override fun onPause() {
        scanner.pause()
        super.onPause()
    }

    override fun onDestroy() {
        scanner.stopSafely()
        scanner.release()
        super.onDestroy()
    }

    fun takeSnapshot() = scanner.takeSnapshot()

    fun moveToNextStep() = scanner.moveToNext()

    /** Scans the current side again. */
    fun skipStep() = scanner.resetCurrentStep()
}
