/*
 * Lets Java code call Kotlin's array extension functions as plain static methods. The $default
 * variants fill omitted arguments from a bitmask and then call the same helper. No method holds
 * state, and each result comes straight from ArraysKt, so its exceptions for bad ranges or
 * unsuitable arrays reach the caller unchanged.
 */
package com.welrora.fourthlinekyc;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/**
 * Static entry points that forward to kotlin.collections.ArraysKt. Each method keeps the
 * helper's argument order unchanged.
 */
public final class ArrayUtils {
    /**
     * sortedWith returns a new sorted list and leaves the input array's order as it was.
     */
    public static <T> List<T> sortedWith(T[] array, Comparator<? super T> comparator) {
        return ArraysKt.sortedWith(array, comparator);
    }

    public static <T> List<T> toList(T[] array) {
        return ArraysKt.toList(array);
    }

    public static <T> List<T> toMutableList(T[] array) {
        return ArraysKt.toMutableList(array);
    }

    /**
     * asList returns a list view backed by the array, so a write through either one shows in the
     * other.
     */
    public static <T> List<T> asList(T[] array) {
        return ArraysKt.asList(array);
    }

    public static <T> List<T> asUnmodifiableList(T[] array) {
        return ArraysKt.asList(array);
    }

    /**
     * Copies source[startIndex, endIndex) into destination starting at destinationOffset, then
     * returns that same destination array. For example, start 2, end 5 and offset 0 write three
     * bytes into destination[0..2].
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
        return destination;
    }

    /**
     * In these $default forms, following Kotlin's synthetic default-argument shape, the int before
     * the trailing Object marks which arguments are omitted (bit 1 destination offset 0, bit 2 start
     * 0, bit 4 end source size). Both overloads return destination.
     */
    public static byte[] copyInto$default(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object unused) {
        // Each set mask bit swaps one passed value for its default. For example, mask 6 sets bits
        // 2 and 4, so the whole source is copied into destination at the given destinationOffset,
        // and the passed startIndex and endIndex are ignored.
        ArraysKt.copyInto(source, destination, (mask & 1) != 0 ? 0 : destinationOffset, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? source.length : endIndex);
        return destination;
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object unused) {
        ArraysKt.copyInto(source, destination, (mask & 1) != 0 ? 0 : destinationOffset, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? source.length : endIndex);
        return destination;
    }

    /**
     * The result is a new array of length toIndex - fromIndex; ArraysKt rejects a range that is
     * out of bounds or reversed.
     */
    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    /**
     * Performs the same forward as copyOfRange under a second name.
     */
    public static byte[] copyOfRangeBytes(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    public static <T> void fill(T[] array, T element, int fromIndex, int toIndex) {
        ArraysKt.fill(array, element, fromIndex, toIndex);
    }

    public static void fill$default(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object unused) {
        // Bit 1 makes the fill start at index 0 and bit 2 makes it end at array.length, so mask 3
        // fills the whole array.
        ArraysKt.fill(array, element, (mask & 1) != 0 ? 0 : fromIndex, (mask & 2) != 0 ? array.length : toIndex);
    }

    public static boolean contains(int[] array, int element) {
        return ArraysKt.contains(array, element);
    }

    public static <T> boolean contains(T[] array, T element) {
        return ArraysKt.contains(array, element);
    }

    public static <T> T first(T[] array) {
        // first throws NoSuchElementException on an empty array instead of returning null.
        return ArraysKt.first(array);
    }

    public static <T> IntRange indices(T[] array) {
        // indices runs from 0 to size - 1, so an empty array gives an empty range, and lastIndex
        // gives -1 for it.
        return ArraysKt.getIndices(array);
    }

    public static <T> int lastIndex(T[] array) {
        return ArraysKt.getLastIndex(array);
    }

    /**
     * Declares IOException, even though the output is a String. Its mask marks the omitted arguments:
     * 1 separator ", ", 2 prefix "", 4 postfix "", 8 limit -1, 16 truncated "...", 32 no transform.
     */
    public static String joinToString$default(byte[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, Function1<? super Byte, ? extends CharSequence> transform, int mask, Object unused) throws IOException {
        return appendTo(array, separator, prefix, postfix, limit, truncated, transform, mask, unused);
    }

    public static String appendTo(byte[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, Function1<? super Byte, ? extends CharSequence> transform, int mask, Object unused) {
        // With mask 63 every argument takes its default: the bytes {1, 2} become "1, 2", where
        // limit -1 means no limit and a null transform uses each element's toString.
        return ArraysKt.joinToString(array, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    public static char single(char[] array) {
        // single throws unless the array holds exactly one element; singleOrNull returns null for
        // zero or several elements instead of throwing.
        return ArraysKt.single(array);
    }

    public static <T> T singleOrNull(T[] array) {
        return ArraysKt.singleOrNull(array);
    }

    public static int[] sliceArray(int[] array, IntRange range) {
        // sliceArray copies the elements at the range's positions into a new array, and an empty
        // range gives an empty array.
        return ArraysKt.sliceArray(array, range);
    }
}
