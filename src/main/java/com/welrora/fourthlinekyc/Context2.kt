/*
 * Holds an immutable set of keyed elements, where each element is also a one-element context. A
 * lookup by key returns the matching element or null. plus folds each element of the right-hand
 * context into the left-hand one through CombineFolder, which first drops any element with the
 * same key, so the element added later wins.
 */
package com.welrora.fourthlinekyc

interface Context2 {

    interface Key<E : Element>

    interface Element : Context2 {

        val key: Key<*>

        /**
         * An element matches only its own key; the unchecked cast relies on a Key<E> being the key
         * of an element of type E.
         */
        override fun <E : Element> get(key: Key<E>): E? {
            return if (this.key == key) {
                @Suppress("UNCHECKED_CAST")
                this as E
            } else {
                null
            }
        }

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * Removing its own key leaves EmptyContext; removing any other key returns the element
         * unchanged.
         */
        override fun minusKey(key: Key<*>): Context2 = if (this.key == key) EmptyContext else this
    }

    operator fun <E : Element> get(key: Key<E>): E?

    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    fun minusKey(key: Key<*>): Context2

    /**
     * Adding EmptyContext returns this as is; otherwise this is the starting accumulator and each
     * element of context is folded in.
     */
    operator fun plus(context: Context2): Context2 =
        if (context !== EmptyContext) context.fold(this, CombineFolder) else this
}

// Adds an element to the accumulated context, replacing any element with the same key
// and keeping the interceptor as the outermost element.
private object CombineFolder : (Context2, Context2.Element) -> Context2 {
    override fun invoke(acc: Context2, element: Context2.Element): Context2 {
        // Dropping the same key first means adding A' to a context holding A keeps only A'.
        val left = acc.minusKey(element.key)
        return when {
            // When nothing else remains, the new element alone becomes the result.
            left === EmptyContext -> element
            else -> {
                val interceptorKey = ContextInterceptor.Key
                val interceptor: ContextInterceptor? = left[interceptorKey]
                if (interceptor == null) {
                    CombinedContext(left, element)
                } else {
                    val rest = left.minusKey(interceptorKey)
                    // When the interceptor was the only other element, the result is the new
                    // element followed by the interceptor.
                    if (rest === EmptyContext) CombinedContext(
                        element,
                        interceptor
                    ) else {
                        CombinedContext(
                            CombinedContext(rest, element),
                            interceptor
                        )
                    }
                }
            }
        }
    }
}
