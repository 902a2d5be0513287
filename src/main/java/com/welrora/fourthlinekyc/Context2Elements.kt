/*
 * A context is built as a chain: EmptyContext is the empty base, and each CombinedContext holds
 * one element on top of another context. Lookup, fold and key removal all recurse down the left
 * side.
 */
package com.welrora.fourthlinekyc

/**
 * The context with no elements.
 */
object EmptyContext : Context2 {
    override fun <E : Context2.Element> get(key: Context2.Key<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, Context2.Element) -> R): R = initial

    override fun minusKey(key: Context2.Key<*>): Context2 = this

    override fun plus(context: Context2): Context2 = context
}

/**
 * The element that intercepts continuations; Context2's plus keeps it outermost.
 */
interface ContextInterceptor : Context2.Element {
    companion object Key : Context2.Key<ContextInterceptor>
}

/**
 * A context of [left] plus one [element]; the element is looked up first.
 */
class CombinedContext(private val left: Context2, private val element: Context2.Element) : Context2 {
    override fun <E : Context2.Element> get(key: Context2.Key<E>): E? = element[key] ?: left[key]

    /**
     * Folds the left part before the element, so the outermost element is applied last.
     */
    override fun <R> fold(initial: R, operation: (R, Context2.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Context2.Key<*>): Context2 {
        // A match in the outer element drops just that element; left is returned without being
        // searched.
        if (element[key] != null) return left
        val newLeft = left.minusKey(key)
        return when {
            // Nothing was removed below, so the same instance comes back with no new object.
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }
}
