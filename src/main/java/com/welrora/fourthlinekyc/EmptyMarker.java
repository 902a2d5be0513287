/*
 * A final class with no fields or methods of its own.
 */
package com.welrora.fourthlinekyc;

public final class EmptyMarker {
}
