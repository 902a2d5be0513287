package com.welrora.fourthlinekyc.view

// Text change callback that ignores the new text.
internal object NoOpTextListener : (CharSequence) -> Unit {
    /**
     * Returns Unit for any input, including empty text, and keeps no state.
     */
    override fun invoke(it: CharSequence) = Unit
}
