/*
 * Finds the first camera whose lens faces the requested direction and derives, from its stream
 * configuration, output sizes for preview, video and image consumers plus a rotation value. All
 * properties are computed once during construction in declaration order, so cameraId is resolved
 * before the initializers that read it. Each size comes from chooseSize, which gets supported
 * sizes through getSupportedSizes and otherwise falls back to a 1x1 size.
 */
package com.welrora.vision.internal

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.ImageReader
import android.media.MediaCodec
import android.util.Size
import android.view.Display
import android.view.Surface
import com.welrora.fourthlinekyc.ArrayUtils

open class CameraConfig(
    protected val cameraManager: CameraManager,
    private val direction: CameraFacing,
    private val display: Display) {

    /**
     * Walks cameraIdList in order and returns the first id whose LENS_FACING matches; null when
     * none matches or the list is empty.
     */
    val cameraId: String? = run {
        for (cameraId in cameraManager.cameraIdList) {
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
            val cameraDirection = characteristics.get(CameraCharacteristics.LENS_FACING)
            val freeFacingCamera = when(direction) {
                CameraFacing.FRONT -> CameraCharacteristics.LENS_FACING_FRONT
                CameraFacing.BACK -> CameraCharacteristics.LENS_FACING_BACK
            }
            // Cameras reporting no LENS_FACING value are skipped.
            if (cameraDirection != null && cameraDirection == freeFacingCamera) {
                return@run cameraId
            }
        }
        null
    }

    val previewSize: Size = chooseSize(SurfaceTexture::class.java)

    val videoSize: Size = chooseSize(MediaCodec::class.java)

    open val imageSize: Size = chooseSize(ImageReader::class.java)

    val sensorOrientation: Int = computeSensorOrientation()

    private fun computeSensorOrientation(): Int {
        // With no matching camera the orientation is 0.
        val cameraId = cameraId ?: return 0
        val deviceRotation = when(val rotation = display.rotation) {
            Surface.ROTATION_0 -> 90
            Surface.ROTATION_90 -> 0
            Surface.ROTATION_180 -> 270
            Surface.ROTATION_270 -> 180
            else -> {
                // Tag and message are built but not logged
                val name = this::class.java.let {
                    if (it.isAnonymousClass) {
                        val name = it.name
                        if (name.length <= 23) name else name.substring(name.length - 23, name.length)
                    } else {
                        val name = it.simpleName
                        if (name.length <= 23) name else name.substring(0, 23)
                    }
                }
                val message = "Display has incorrect rotation: $rotation"
                return 0
            }
        }
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        // A missing SENSOR_ORIENTATION counts as 0.
        val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        // Adding 270 instead of subtracting 90 keeps the sum non-negative before the modulo;
        // ROTATION_0 (90) with sensor 90 gives (90+90+270)%360 = 90.
        return (deviceRotation + sensorOrientation + 270) % 360
    }

    /**
     * Returns null when there is no camera, no stream configuration map, or the consumer class is
     * not a supported output type.
     */
    private fun getSupportedSizes(expectedConsumerClass: Class<*>): List<Size>? {
        val cameraId = cameraId ?: return null
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        map ?: return null
        return if (StreamConfigurationMap.isOutputSupportedFor(expectedConsumerClass)) {
            ArrayUtils.asUnmodifiableList(map.getOutputSizes(expectedConsumerClass))
        } else {
            null
        }
    }

    protected fun chooseSize(expectedConsumerClass: Class<*>): Size {
        val sizes = getSupportedSizes(expectedConsumerClass)
        var size: Size? = null
        // Takes the smallest height that is at least 1080: heights 720, 1080 and 2160 give 1080.
        val maxMinHeight = sizes
            ?.filter { it.height >= 1080 }
            ?.minByOrNull { it.height }
        if (maxMinHeight != null) {
            size = maxMinHeight
        } else if (sizes != null) {
            // When no size reaches 1080, the tallest wins: heights 480 and 720 give 720; an empty
            // list gives null.
            size = sizes.maxByOrNull { it.height }
        }
        return size ?: fallbackSize
    }

    enum class CameraFacing {
        FRONT, BACK
    }

    companion object {
        @Deprecated("Fallback used when no output size is available.")
        private val fallbackSize = Size(1, 1)
    }
}
