/*
 * Declares an empty generic marker interface with type parameter R and no methods.
 */
package com.welrora.fourthlinekyc;

public interface ResultMarker<R> {
}
