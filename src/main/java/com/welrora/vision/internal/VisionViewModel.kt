/*
 * Runs a camera scanning screen as a ViewModel that passes every Scanner interface call on to the
 * wrapped scanner and adds camera session and focus handling. Once the preview SurfaceTexture
 * exists, it sizes the buffer, starts the image data source and opens a camera session on the
 * preview and reader surfaces. It then starts the scanner or reports the failure through the
 * scanner's callback. updateRects builds the rects and matrices that map between screen,
 * recognition-image and camera-preview coordinates, and the focus loop reads them on every pass.
 * stop tears down the scanner, camera, data source and focus loop.
 */
package com.welrora.vision.internal

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrora.fourthlinekyc.ScanResult
import com.welrora.fourthlinekyc.failure
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Delay in milliseconds before the first focus update and between later ones.
 */
private const val FOCUS_TIME = 500L

class VisionViewModel<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING>
    (private val camera: Camera2Controller, private var imageDataSource: ImageDataSource?, private val cameraConfig: CameraConfig,
     private val scanner: Scanner<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING>
) : ViewModel(), EncoderFrameSource.SurfaceListener, Scanner<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING> {

    private var focusAreaProvider: () -> Rect = ScreenRectFactory
    private var focusJob: Job? = null
    /**
     * The initial value does not go through the setter, so no focus loop runs until this property
     * is first assigned.
     */
    var cameraFocusAreaProvider: () -> Rect = PreviewRectFactory
        set(value) {
            field = value
            updateFocusAreaProvider(value)
        }

    /**
     *The view rect in screen coords.
     */
    private val screenRect = Rect()

    /**
     *The recognition image rect, with width and height swapped.
     */
    private val recognitionRect = Rect()

    /**
     *The camera preview rect in Camera2 coords system.
     */
    private val cameraPreviewRect = Rect()

    /**
     * The rect which is used for real scanner preview
     */
    var previewHolderScreenRect = Rect()
        private set

    var recognitionToScreenCoordsMatrix = Matrix()
    /**
     * Holds only a translation by half the size difference between the camera preview rect and the
     * screen rect, and moves screen-space focus areas into preview space.
     */
    private var cameraPreviewToScreenCoordsMatrix = Matrix()

    /**
     * Providers are compared with !=, so assigning the provider already in use keeps the current
     * loop, and any other value cancels it and starts a new one.
     */
    private fun updateFocusAreaProvider(value: () -> Rect) {
        if (value != focusAreaProvider) {
            focusAreaProvider = value
            focusJob?.cancel()
            focusJob = viewModelScope.launch {
                if (!isActive) return@launch
                delay(FOCUS_TIME)

                // The loop ends only through cancellation: a provider change, stop, or
                // viewModelScope being cleared.
                while (true) {
                    val focusAreaInScreenCoords = value()

                    // Uses whatever matrix updateRects last stored, so a later resize takes effect
                    // on the next pass.
                    val focusAreaInCameraPreviewCoords = CoordinateUtils.mapRect(
                        cameraPreviewToScreenCoordsMatrix, focusAreaInScreenCoords
                    )

                    "focusAreaInScreenCoords: $focusAreaInScreenCoords"
                    "focusAreaInCameraPreviewCoords: $focusAreaInCameraPreviewCoords"
                    camera.setFocusArea(focusAreaInCameraPreviewCoords, cameraPreviewRect)

                    if (!isActive) return@launch
                    delay(FOCUS_TIME)
                }
            }
        }
    }

    override fun onSurfaceCreated(surface: SurfaceTexture) {
        "onSurfaceCreated(surface: $surface)"

        val previewSize = cameraConfig.previewSize
        // Sets the buffer to the configured preview size before the camera session writes into it.
        surface.setDefaultBufferSize(
            previewSize.width, previewSize.height
        )

        viewModelScope.launch {
            imageDataSource?.startListening()

            val surfaces = mutableListOf<Surface?>(
                Surface(surface),
                imageDataSource?.imageReader?.surface
            )

            when (val startResult = camera.startSession(surfaces)) {
                is ScanResult.Failure -> {
                    // Only CameraNotAvailableException maps to CAMERA_NOT_AVAILABLE, and every
                    // other error becomes UNKNOWN. It is reported through the callback, not
                    // thrown.
                    val errorCode = if (startResult.error is CameraNotAvailableException) ScannerErrorCode.CAMERA_NOT_AVAILABLE
                    else ScannerErrorCode.UNKNOWN
                    scanner.getScannerCallback().onResult(failure(ScanException.ScanError(errorCode, null)))
                }
                is ScanResult.Success -> {
                    scanner.start()
                }
            }
        }
    }

    override fun onSurfaceDestroyed() {
    }

    override fun getScannerCallback(): ScannerListener<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING> =
        scanner.getScannerCallback()

    override fun getStepConfig(): StepConfig<SCANNER_STEP> = scanner.getStepConfig()
    override fun getVideoRecorderManager(): VideoRecorderManager = scanner.getVideoRecorderManager()
    override fun takeSnapshot() = scanner.takeSnapshot()
    override fun moveToNext() = scanner.moveToNext()
    override fun resetCurrentStep() = scanner.resetCurrentStep()
    override fun pause() {
        scanner.pause()
    }

    override fun resume() {
        scanner.resume()
    }

    override fun release() {
        scanner.release()
    }

    fun stopSafely() {
        stop()
    }

    override fun start() {
        scanner.start()
    }

    override fun stop() {
        scanner.stop()
        camera.close()
        imageDataSource?.stop()
        // Once cleared, a later onSurfaceCreated on this instance starts no data source and adds a
        // null reader surface to the list.
        imageDataSource = null
        focusJob?.cancel()
    }

    // region ObjectFactory implementations
    private object ScreenRectFactory : () -> Rect {
        /**
         * Returns a new empty Rect on each call as the default focus area.
         */
        override fun invoke(): Rect = Rect()
    }

    private object PreviewRectFactory : () -> Rect {
        override fun invoke(): Rect = Rect()
    }
    // endregion

    fun updateRects(width: Int, height: Int) {
        val imageSize = cameraConfig.imageSize
        val cameraPreviewSize = cameraConfig.previewSize

        screenRect.set(0, 0, width, height)
        // Width and height are swapped, so a 1920x1080 preview size gives a rect 1080 wide and
        // 1920 tall.
        cameraPreviewRect.set(0, 0, cameraPreviewSize.height, cameraPreviewSize.width)
        recognitionRect.set(0, 0, imageSize.height, imageSize.width)
        previewHolderScreenRect = CoordinateUtils.cropRect(recognitionRect, screenRect)
        recognitionToScreenCoordsMatrix = CoordinateUtils.rectToMatrix(recognitionRect, screenRect)

        val previewViewToCameraPreviewMatrix = Matrix()
        // Example: with that 1080x1920 preview rect and a 1080x1776 screen, widthOffset is 0 and
        // heightOffset is (1920-1776)*0.5=72. Screen point (0,0) then lands at (0,72) in the
        // preview.
        val widthOffset = (cameraPreviewRect.width() - screenRect.width()) * 0.5f
        val heightOffset = (cameraPreviewRect.height() - screenRect.height()) * 0.5f
        "widthOffset: $widthOffset heightOffset: $heightOffset"
        previewViewToCameraPreviewMatrix.setTranslate(widthOffset, heightOffset)
        cameraPreviewToScreenCoordsMatrix = previewViewToCameraPreviewMatrix

        "screenRect: $screenRect"
        "previewHolderScreenRect: $previewHolderScreenRect"
        "cameraPreviewRect: $cameraPreviewRect"
        "recognitionRect: $recognitionRect"
        "cameraPreviewToScreenCoordsMatrix: $cameraPreviewToScreenCoordsMatrix"
        "recognitionToScreenCoordsMatrixAndTranslation: $recognitionToScreenCoordsMatrix"
    }
}
