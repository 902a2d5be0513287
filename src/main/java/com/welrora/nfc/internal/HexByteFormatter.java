package com.welrora.nfc.internal;

import com.welrora.fourthlinekyc.Intrinsics;
import com.welrora.fourthlinekyc.Lambda;
import com.welrora.fourthlinekyc.Function1;

import java.util.Arrays;

/**
 * Stateless byte-to-text function shared through instance. Each byte becomes exactly two lowercase
 * hex digits.
 */
final class HexByteFormatter extends Lambda implements Function1 {
   public static final HexByteFormatter instance;

   static {
      HexByteFormatter formatter = new HexByteFormatter();
      instance = formatter;
   }

   HexByteFormatter() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      // Negative bytes print unsigned: -1 gives "ff", 5 gives "05".
      String hex = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number)value).byteValue())}, 1));
      Intrinsics.e(hex, "java.lang.String.format(this, *args)");
      return hex;
   }
}
