/*
 * Maps a focus rectangle given in preview coordinates to a camera2 MeteringRectangle in sensor
 * active-array coordinates. It recentres the rectangle on the preview, rotates it by the negative
 * orientation, scales it uniformly, then recentres it on the sensor array. It returns null when
 * the array size is unavailable or the mapped rectangle starts left of or above the array, or has
 * no area. The debug calls build strings but write nothing.
 */
package com.welrora.vision.internal

import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.params.MeteringRectangle

class MeteringRectCalculator(private val cameraCharacteristics: CameraCharacteristics) {

    fun computeMeteringRectangle(
        focusArea: Rect,
        cameraPreviewRect: Rect,
        orientation: Int,
    ): MeteringRectangle? {
        // Without the active array size there is no target space, so the method gives up; the tag
        // from logTag is discarded.
        val sensorArrayRect =
            cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) ?: run {
                logTag()
                return null
            }

        // For 90 and 270 the x and y bounds are swapped so preview sides line up with sensor
        // sides; a preview of (0,0,1080,1920) becomes 1920 wide and 1080 tall.
        val cameraPreviewInSensorOrientation = when (orientation) {
            90, 270 -> Rect(
                cameraPreviewRect.top,
                cameraPreviewRect.left,
                cameraPreviewRect.bottom,
                cameraPreviewRect.right
            )
            else -> cameraPreviewRect
        }

        val sensorAspectRatio = sensorArrayRect.height().toFloat() / sensorArrayRect.width()

        val cameraPreviewAspectRatio =
            cameraPreviewInSensorOrientation.height().toFloat() / cameraPreviewInSensorOrientation.width()

        // Compares height/width ratios to pick the side used for scaling: a 4000x3000 sensor
        // (0.75) against the swapped 1920x1080 preview (0.5625) is bigger, so widths are matched.
        val isSensorRatioBigger = sensorAspectRatio > cameraPreviewAspectRatio

        // With the example above, scaleRatio is 4000/1920, about 2.083; one factor for both axes
        // keeps the shape undistorted.
        val scaleRatio = if (isSensorRatioBigger) {
            sensorArrayRect.width().toFloat() / cameraPreviewInSensorOrientation.width()
        } else {
            sensorArrayRect.height().toFloat() / cameraPreviewInSensorOrientation.height()
        }

        // Uses the unswapped preview centre, so the later rotation and scale act about the preview
        // centre, not its corner.
        val translatedFocusArea = Matrix().apply {
            setTranslate(-cameraPreviewRect.exactCenterX(), -cameraPreviewRect.exactCenterY())
        }.transformRect(focusArea)

        val translatedAndRotatedFocusArea = Matrix().apply {
            setRotate(-orientation.toFloat())
        }.transformRect(translatedFocusArea)

        val translatedAndRotatedAndScaledFocusArea = Matrix().apply {
            setScale(scaleRatio, scaleRatio)
        }.transformRect(translatedAndRotatedFocusArea)

        // Shifts from a centre-based origin into array coordinates, whose origin is the array's
        // top-left.
        val translatedAndRotatedAndScaledAndTranslatedFocusArea = Matrix().apply {
            setTranslate(sensorArrayRect.exactCenterX(), sensorArrayRect.exactCenterY())
        }.transformRect(translatedAndRotatedAndScaledFocusArea)

        // Available AF modes only feed the debug strings below; they do not affect the result.
        val afModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)

        debug("afMode: ${afModes.contentToString()}")
        debug("is CONTROL_AF_MODE_CONTINUOUS_PICTURE supported: ${afModes?.contains(CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE) ?: false}")
        debug("orientationHint: $orientation")
        debug("SENSOR_ORIENTATION: ${cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)}")
        debug("sensorAspectRatio: $sensorAspectRatio")
        debug("cameraPreviewAspectRatio: $cameraPreviewAspectRatio")
        debug("isSensorRatioBigger: $isSensorRatioBigger")
        debug("scaleRatio: $scaleRatio")
        debug("cameraPreviewRect: $cameraPreviewRect")
        debug("cameraPreviewInSensorOrientation: $cameraPreviewInSensorOrientation")
        debug("sensorArrayRect: $sensorArrayRect")
        debug("focusArea: $focusArea")
        debug("translatedFocusArea: $translatedFocusArea")
        debug("translatedAndRotatedFocusArea: $translatedAndRotatedFocusArea")
        debug("translatedAndRotatedAndScaledFocusArea: $translatedAndRotatedAndScaledFocusArea")
        debug("translatedAndRotatedAndScaledAndTranslatedFocusArea: $translatedAndRotatedAndScaledAndTranslatedFocusArea")

        // Only the left and top edges and the size are checked here.
        if (translatedAndRotatedAndScaledAndTranslatedFocusArea.left < 0
            || translatedAndRotatedAndScaledAndTranslatedFocusArea.top < 0
            || translatedAndRotatedAndScaledAndTranslatedFocusArea.width() <= 0
            || translatedAndRotatedAndScaledAndTranslatedFocusArea.height() <= 0
        ) {
            return null
        }
        // Arguments are x, y, width, height and weight, with the weight one below the maximum.
        return MeteringRectangle(
            translatedAndRotatedAndScaledAndTranslatedFocusArea.left,
            translatedAndRotatedAndScaledAndTranslatedFocusArea.top,
            translatedAndRotatedAndScaledAndTranslatedFocusArea.width(),
            translatedAndRotatedAndScaledAndTranslatedFocusArea.height(),
            MeteringRectangle.METERING_WEIGHT_MAX - 1
        )
    }

    // Debug messages are built and a tag is derived, but nothing is written out.
    @Suppress("UNUSED_PARAMETER")
    private fun debug(message: String) {
        logTag()
    }

    // Tag limited to 23 characters: the tail of the full name for anonymous classes,
    // the head of the simple name otherwise.
    private fun logTag(): String {
        // This is a named class, so the else branch runs and its 22-character simple name is
        // returned unchanged.
        val cls = MeteringRectCalculator::class.java
        return if (cls.isAnonymousClass) {
            val name = cls.name
            if (name.length <= 23) name else name.substring(name.length - 23, name.length)
        } else {
            val name = cls.simpleName
            if (name.length <= 23) name else name.substring(0, 23)
        }
    }
}
