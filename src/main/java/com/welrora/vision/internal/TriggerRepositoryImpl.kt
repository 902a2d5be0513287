/*
 * Holds one suspending consumer registered through collect and forwards each process call to it;
 * before collect runs, process fails with a TAKE_SNAPSHOT_NOT_ALLOWED scan error.
 */
package com.welrora.vision.internal

import kotlin.coroutines.Continuation

internal class TriggerRepositoryImpl : Processor<Unit>, ValueSource<Unit> {

    private var consumer: (suspend (Unit) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun collect(consumer: Function2<in Unit, in Continuation<in Unit>, out Any?>) {
        this.consumer = consumer as suspend (Unit) -> Unit
    }

    override suspend fun process(i: Unit) {
        // Read once into a local so the null check and the call use the same reference.
        val unwrappedConsumer = consumer
        if (unwrappedConsumer != null) {
            unwrappedConsumer(Unit)
        } else {
            throw ScanException.ScanError(ScannerErrorCode.TAKE_SNAPSHOT_NOT_ALLOWED, null)
        }
    }

    override fun get() {
        reset()
    }

    fun reset() {}
}
