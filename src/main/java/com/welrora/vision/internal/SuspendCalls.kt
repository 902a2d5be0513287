/*
 * Gives Processor operator call syntax through one suspending extension function.
 */
package com.welrora.vision.internal

/** Kotlin call form of a Processor, as for Transformer.invoke: `processor(t)` runs its process. */
suspend operator fun <T> Processor<T>.invoke(t: T) {
    process(t)
}
