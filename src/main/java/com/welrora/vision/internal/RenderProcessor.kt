/*
 * Turns camera frames into upright, cropped bitmaps for recognition. convert calls toBitmap, which
 * repacks the YUV planes as NV21 and runs the RenderScript intrinsic into an ARGB_8888 bitmap. It
 * then calls cropAndRotate and wraps the result as an ML Kit input with rotation 0, since the
 * bitmap is already upright. RenderBitmapProcessor reuses cropAndRotate for result bitmaps and,
 * when closed, destroys the RenderScript context it was given.
 */
package com.welrora.vision.internal

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.media.Image
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer

/**
 * YUV_420_888 frame -> RGB bitmap with the RenderScript YUV intrinsic; crops to an area and turns
 * the result upright by the sensor orientation.
 */
@Suppress("DEPRECATION")
class RenderProcessor(
    private val renderScript: RenderScript,
    private val cameraConfig: CameraConfig
) : ImageSource {

    /**
     * Created once per processor with a four-byte RGBA output element and reused for every frame;
     * each toBitmap call sets its input anew.
     */
    private val yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript))

    override fun convert(image: Image, width: Int, height: Int, area: Rectangle): FrameInput {
        val bitmap = cropAndRotate(toBitmap(image), area, cameraConfig.sensorOrientation)
        return ImageFrameInput(InputImage.fromBitmap(bitmap, 0))
    }

    override fun toBitmap(image: Image): Bitmap {
        val nv21 = toNv21(image)
        // The input allocation is a flat array with one U8 element per NV21 byte.
        val input = Allocation.createTyped(
            renderScript, Type.Builder(renderScript, Element.U8(renderScript)).setX(nv21.size).create(), Allocation.USAGE_SCRIPT
        )
        // The bitmap has the frame's unrotated size; rotation happens later, in cropAndRotate.
        val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val output = Allocation.createFromBitmap(renderScript, bitmap)
        input.copyFrom(nv21)
        yuvToRgb.setInput(input)
        yuvToRgb.forEach(output)
        output.copyTo(bitmap)
        // Both allocations are destroyed on every call once the pixels are copied out, so only the
        // bitmap outlives the call.
        input.destroy()
        output.destroy()
        return bitmap
    }

    companion object {
        /** Copies the three planes into NV21 order (Y, then interleaved V/U), honouring strides. */
        fun toNv21(image: Image): ByteArray {
            require(image.format == ImageFormat.YUV_420_888) { "Unsupported format ${image.format}" }
            val width = image.width
            val height = image.height
            // NV21 holds a full-size Y plane plus quarter-size V and U planes: a 4 by 2 frame
            // needs 8 + 4 = 12 bytes.
            val out = ByteArray(width * height * 3 / 2)
            val planes = image.planes
            copyPlane(planes[0].buffer, planes[0].rowStride, planes[0].pixelStride, width, height, out, 0, 1)
            val chromaWidth = width / 2
            val chromaHeight = height / 2
            // planes[2] is V and fills the even chroma slots, and planes[1] (U) fills the odd
            // ones: for a 4 by 2 frame, V lands at 8 and 10 and U at 9 and 11.
            copyPlane(planes[2].buffer, planes[2].rowStride, planes[2].pixelStride, chromaWidth, chromaHeight, out, width * height, 2)
            copyPlane(planes[1].buffer, planes[1].rowStride, planes[1].pixelStride, chromaWidth, chromaHeight, out, width * height + 1, 2)
            return out
        }

        private fun copyPlane(
            buffer: ByteBuffer, rowStride: Int, pixelStride: Int, width: Int, height: Int,
            out: ByteArray, offset: Int, outStep: Int
        ) {
            // Offsets are relative to the buffer's current position and are read with absolute
            // get, so the buffer's position is left unchanged.
            val start = buffer.position()
            var outIndex = offset
            for (row in 0 until height) {
                for (col in 0 until width) {
                    val index = start + row * rowStride + col * pixelStride
                    // An index past the limit is skipped and leaves that output byte 0, because a
                    // plane's last row can be shorter than rowStride.
                    if (index < buffer.limit()) out[outIndex] = buffer.get(index)
                    // outIndex advances even for skipped bytes, so later samples keep their
                    // positions.
                    outIndex += outStep
                }
            }
        }

        /** Rotates bitmap by degrees and cuts area (upright coordinates, clipped to the picture) out of it. */
        fun cropAndRotate(bitmap: Bitmap, area: Rectangle, degrees: Int): Bitmap {
            // createBitmap with a matrix shifts the rotated picture back to 0,0, so upright has
            // width and height swapped for 90 or 270 degrees.
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            val upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // Clipping always keeps at least one pixel: on a 100 by 80 upright bitmap, area
            // (90,10,130,50) gives left 90, top 10, width 10 and height 40, and a zero or negative
            // area width becomes 1.
            val left = area.left.coerceIn(0, upright.width - 1)
            val top = area.top.coerceIn(0, upright.height - 1)
            val width = area.width.coerceIn(1, upright.width - left)
            val height = area.height.coerceIn(1, upright.height - top)
            return Bitmap.createBitmap(upright, left, top, width, height)
        }
    }
}

/** Crops and turns upright the bitmaps of scan results. */
@Suppress("DEPRECATION")
class RenderBitmapProcessor(
    private val renderScript: RenderScript,
    private val cameraConfig: CameraConfig
) : BitmapProcessor {
    override fun close() {
        // Destroys the RenderScript context passed to the constructor.
        renderScript.destroy()
    }

    /**
     * image is the crop area in upright coordinates, because cropAndRotate rotates before it
     * crops.
     */
    override fun processBitmap(bitmap: Bitmap, image: Rectangle): Bitmap =
        RenderProcessor.cropAndRotate(bitmap, image, cameraConfig.sensorOrientation)
}
