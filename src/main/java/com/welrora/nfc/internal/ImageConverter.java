/*
 * Decodes chip face images into bitmaps with the platform decoder.
 */
package com.welrora.nfc.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Turns the encoded face image of a chip into a bitmap. Android decodes JPEG; a JPEG 2000 image
 * gives null.
 */
public class ImageConverter {
   public Bitmap convert(byte[] image) {
      // decodeByteArray returns null, not an exception, for bytes it can't decode.
      return BitmapFactory.decodeByteArray(image, 0, image.length);
   }
}
