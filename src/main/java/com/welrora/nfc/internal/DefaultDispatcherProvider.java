package com.welrora.nfc.internal;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Each call delegates to Dispatchers, and nothing is cached here.
 */
public final class DefaultDispatcherProvider implements DispatcherProvider {
   @Override
   public CoroutineDispatcher defaultDispatcher() {
      return Dispatchers.getDefault();
   }

   @Override
   public CoroutineDispatcher ioDispatcher() {
      return Dispatchers.getIO();
   }
}
