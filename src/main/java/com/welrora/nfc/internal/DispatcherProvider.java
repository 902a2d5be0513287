package com.welrora.nfc.internal;

import kotlinx.coroutines.b0;

/**
 * Supplies two dispatchers; implementations decide which ones back default and I/O work.
 */
public interface DispatcherProvider {
   b0 defaultDispatcher();

   b0 ioDispatcher();
}
