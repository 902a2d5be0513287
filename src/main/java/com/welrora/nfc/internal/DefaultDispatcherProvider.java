package com.welrora.nfc.internal;

import kotlinx.coroutines.b0;
import kotlinx.coroutines.u0;

/**
 * Each call delegates to u0, and nothing is cached here.
 */
public final class DefaultDispatcherProvider implements DispatcherProvider {
   @Override
   public b0 defaultDispatcher() {
      return u0.c();
   }

   @Override
   public b0 ioDispatcher() {
      return u0.b();
   }
}
