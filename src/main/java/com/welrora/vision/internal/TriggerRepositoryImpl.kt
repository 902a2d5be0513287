package com.welrora.vision.internal

internal class TriggerRepositoryImpl : Processor<Unit>, ValueSource<Unit> {

    private var consumer: (suspend (Unit) -> Unit)? = null

    override fun collect(consumer: suspend (Unit) -> Unit) {
        this.consumer = consumer
    }

    /**
     * Consuming before any collect call fails with TAKE_SNAPSHOT_NOT_ALLOWED; only the most
     * recently collected consumer receives the trigger.
     */
    override suspend fun consume(i: Unit) {
        val unwrappedConsumer = consumer
        if (unwrappedConsumer != null) {
            unwrappedConsumer(Unit)
        } else {
            throw ScanError.Failure(ScannerErrorCode.TAKE_SNAPSHOT_NOT_ALLOWED)
        }
    }

    override fun get() {
        reset()
    }

    fun reset() {}
}
