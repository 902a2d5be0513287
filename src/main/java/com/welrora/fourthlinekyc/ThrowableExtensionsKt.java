package com.welrora.fourthlinekyc;

import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.internal.Intrinsics;

class ThrowableExtensionsKt {
   // Attaches exception as suppressed to throwable unless both are the same instance.
   public static void addSuppressedException(Throwable throwable, Throwable exception) {
      Intrinsics.checkNotNullParameter(throwable, "$this$addSuppressed");
      Intrinsics.checkNotNullParameter(exception, "exception");
      // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so the
      // same instance is skipped.
      if(throwable != exception) {
         PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
      }

   }
}
