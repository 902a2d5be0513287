/*
 * Sits between raw camera frames and the pipeline: convert feeds the recognizers, and toBitmap
 * feeds the bitmap processor that cuts scan images.
 */
package com.welrora.vision.internal

import android.graphics.Bitmap
import android.media.Image
import com.google.mlkit.vision.common.InputImage

/**
 * Turns camera frames into recognizer inputs and bitmaps.
 */
interface ImageSource {
    /** The part of the upright frame inside area (upright coordinates, clipped to the frame), as recognizer input. */
    fun convert(image: Image, width: Int, height: Int, area: Rectangle): FrameInput

    /** The whole frame as an RGB bitmap, as the sensor delivers it. */
    fun toBitmap(image: Image): Bitmap
}

/** Recognizer input over an ML Kit InputImage. */
class ImageFrameInput(private val frameData: InputImage) : FrameInput {
    /**
     * Returns the InputImage it was built with on every call.
     */
    override fun getFrameData(): InputImage = frameData
}
