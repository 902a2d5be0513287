/*
 * Turns a number into its low byte as two lowercase hex digits; Dg1File passes the shared instance
 * to build date text.
 */
package com.welrora.nfc.internal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HexByteFormatter extends Lambda implements Function1 {
   public static final HexByteFormatter instance;

   static {
      instance = new HexByteFormatter();
   }

   HexByteFormatter() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      // %x treats a byte as unsigned, so -1 gives "ff" and 5 gives "05".
      String hex = String.format("%02x", ((Number)value).byteValue());
      Intrinsics.checkNotNullExpressionValue(hex, "java.lang.String.format(this, *args)");
      return hex;
   }
}
