/*
 * Models a scanner outcome as either Success with a value or Failure with a throwable, with
 * top-level builders and handleErrorWith for recovering from a failure. Failure extends
 * ScanResult<Nothing>, so through the out variance one Failure fits any ScanResult<T>.
 */
package com.welrora.fourthlinekyc

/**
 * Outcome of one scanner operation: a value, or the throwable that stopped it.
 */
sealed class ScanResult<out T> {
    abstract val isSuccess: Boolean

    data class Success<out T>(val value: T) : ScanResult<T>() {
        override val isSuccess: Boolean get() = true
    }

    data class Failure(val error: Throwable) : ScanResult<Nothing>() {
        override val isSuccess: Boolean get() = false
    }

    companion object {
        @JvmStatic
        fun failure(error: Throwable): ScanResult<Nothing> = Failure(error)
    }
}

fun <T> success(value: T): ScanResult<T> = ScanResult.Success(value)

/**
 * Same as the companion's failure, for Kotlin callers without the class prefix.
 */
fun failure(error: Throwable): ScanResult<Nothing> = ScanResult.Failure(error)

/**
 * A failure is replaced by what f makes of its throwable; a success is kept.
 */
fun <T> ScanResult<T>.handleErrorWith(f: (Throwable) -> ScanResult<T>): ScanResult<T> =
    when (this) {
        is ScanResult.Success -> this
        is ScanResult.Failure -> f(error)
    }
