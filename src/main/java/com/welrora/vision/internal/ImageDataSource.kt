/*
 * Exposes an ImageReader as a value source of Images. get pulls the newest image on demand, while
 * startListening pushes each new image to the single listener registered by collect, handling it
 * in a coroutine launched in the given context. At most one handling job runs at a time. stop
 * cancels that job, detaches the reader's listener and quits the handler's looper.
 */
package com.welrora.vision.internal

import android.media.Image
import android.media.ImageReader
import android.os.Handler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

open class ImageDataSource(
    val imageReader: ImageReader,
    private val handler: Handler,
    override val coroutineContext: CoroutineContext
) : ValueSource<Image>, CoroutineScope {

    private var job: Job? = null

    private var listener: (suspend (value: Image) -> Unit)? = null

    override fun get(): Image? {
        return imageReader.acquireLatestImage()
    }

    @Suppress("UNCHECKED_CAST")
    override fun collect(listener: Function2<in Image, in Continuation<in Unit>, out Any?>) {
        log("subscribe(listener: $listener)")
        // Replaces any earlier listener; the cast relies on a suspend lambda of one argument
        // having this runtime shape.
        this.listener = listener as suspend (value: Image) -> Unit
    }

    open fun startListening() {
        imageReader.setOnImageAvailableListener({
            log("OnImageAvailableListener.onImageAvailable(reader: $it)")
            val image = it?.acquireLatestImage()
            // Drop frames that arrive while the previous one is still being handled.
            if (job?.isActive == true) {
                // The skipped image is closed at once so the reader can reuse its buffer.
                image?.close()
            } else {
                job = launch {
                    if (image == null) return@launch
                    // use closes the image once the listener returns, and the completion handler
                    // also closes it if the job is cancelled before it runs.
                    image.use { listener?.invoke(it) }
                }.also { it.invokeOnCompletion { image?.close() } }
            }
        }, handler)
    }

    open fun stop() {
        job?.cancel()
        imageReader.setOnImageAvailableListener(null, null)
        // Once the looper has quit, this handler no longer delivers callbacks, so startListening
        // with it has no effect afterwards.
        handler.looper.quitSafely()
    }

    // Debug message; it is built but not written anywhere.
    private fun log(message: String) = Unit
}
