/*
 * Holds the raw security object bytes read by PassportFileSystem. getRaw returns them unchanged,
 * and SecureMessagingReader puts them in its data group list as both the raw data and the content.
 */
package com.welrora.nfc.internal;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class SodFile {
   private final byte[] raw;

   public SodFile(byte[] raw) {
      Intrinsics.checkNotNullParameter(raw, "raw");
      this.raw = raw;
   }

   public final byte[] getRaw() {
      return this.raw;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (other instanceof SodFile && Intrinsics.areEqual(this.raw, ((SodFile)other).raw)) {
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
      // The hash follows the array contents, so two holders with equal bytes hash alike.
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
      return "DGSodIDL(raw=" + Arrays.toString(this.raw) + ")";
   }
}
