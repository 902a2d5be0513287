/*
 * Supplies coroutine dispatchers for default work and for I/O.
 */
package com.welrora.nfc.internal;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherProvider {
   CoroutineDispatcher defaultDispatcher();

   CoroutineDispatcher ioDispatcher();
}
