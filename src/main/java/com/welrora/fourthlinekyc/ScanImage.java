/*
 * Wraps one captured bitmap so scan results can pass it around as a single typed value.
 */
package com.welrora.fourthlinekyc;

import android.graphics.Bitmap;

/**
 * One captured picture of a scan.
 */
public final class ScanImage {
   private final Bitmap bitmap;

   public ScanImage(Bitmap bitmap) {
      this.bitmap = bitmap;
   }

   public final Bitmap getBitmap() {
      return this.bitmap;
   }
}
