/*
 * Holds the data group 12 bytes as given; the array is stored, not copied, so later changes to it
 * show through getRaw.
 */
package com.welrora.nfc.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Raw bytes of a licence's data group 12; nothing here parses them.
 */
public final class Dg12File {
   private final byte[] raw;

   public Dg12File(byte[] raw) {
      Intrinsics.checkNotNullParameter(raw, "raw");
      this.raw = raw;
   }

   public final byte[] getRaw() {
      return this.raw;
   }
}
