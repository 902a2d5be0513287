/*
 * Turns pushed values into a Flow that can be collected only once. Producers call send, which
 * passes each value through a channel to the collector. The onStart and onFinish hooks run around
 * that collection, and close cancels both the channel and the scope.
 */
package com.welrora.vision.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import java.io.Closeable

internal abstract class CallbackChannelFlow<T> : AbstractFlow<T>(), Closeable, CoroutineScope {

    /**
     * With no capacity given, the channel is a rendezvous channel, so send suspends until the
     * collector takes the value.
     */
    private val channel = Channel<T>()

    override suspend fun collectSafely(collector: FlowCollector<T>) {
        onStart()
        try {
            channel.consumeAsFlow().collect(collector)
        } finally {
            onFinish()
        }
    }

    override fun close() {
        channel.cancel()
        cancel()
    }

    suspend fun send(value: T) {
        channel.send(value)
    }

    abstract fun onStart()
    abstract fun onFinish()
}
