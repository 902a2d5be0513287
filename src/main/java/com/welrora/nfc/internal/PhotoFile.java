/*
 * Holds the raw bytes of a photo data group and decodes the JPEG image inside it into a Bitmap.
 * toBitmap skips any bytes before the JPEG header and hands the rest to BitmapFactory.
 */
package com.welrora.nfc.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class PhotoFile {
   // JPEG start-of-image marker and the start of the segment after it, whether JFIF, Exif or other.
   private static final byte[] jpegHeader = new byte[]{-1, -40, -1};
   private final byte[] raw;

   public PhotoFile(byte[] raw) {
      Intrinsics.checkNotNullParameter(raw, "raw");
      this.raw = raw;
   }

   public final byte[] getRaw() {
      return this.raw;
   }

   public final Bitmap toBitmap() {
      // Decoding starts at the first header match and runs to the end. For example, a header at
      // offset 40 in 1000 bytes gives 960 bytes decoded from 40.
      int start = ByteArraySearch.indexOf(this.raw, jpegHeader);
      byte[] data = this.raw;
      Bitmap bitmap = BitmapFactory.decodeByteArray(data, start, data.length - start);
      // decodeByteArray returns null for data it cannot decode, and this check then throws a
      // NullPointerException instead of returning null.
      Intrinsics.checkNotNullExpressionValue(bitmap, "with(raw) {\n        val …, raw.size - start)\n    }");
      return bitmap;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (other instanceof PhotoFile && Intrinsics.areEqual(this.raw, ((PhotoFile)other).raw)) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      byte[] data = this.raw;
      int hash;
      if (data != null) {
         hash = Arrays.hashCode(data);
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public String toString() {
      return "DG6IDL(raw=" + Arrays.toString(this.raw) + ")";
   }
}
