package com.welrora.fourthlinekyc;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

/**
 * Static entry points that forward to ArrayFunctions or ArrayFunctionsJvm. Each method keeps the
 * helper's argument order unchanged.
 */
public final class ArrayUtils extends ArrayFunctions {
    public static <T> List<T> sortedWith(T[] array, Comparator<? super T> comparator) {
        return ArrayFunctions.sortedWith(array, comparator);
    }

    public static <T> List<T> toList(T[] array) {
        return ArrayFunctions.toList(array);
    }

    public static <T> List<T> toMutableList(T[] array) {
        return ArrayFunctions.toMutableList(array);
    }

    public static <T> List<T> asList(T[] array) {
        return ArrayFunctionsJvm.asList(array);
    }

    /**
     * Returns destination itself, whatever the helper returns, so calls can chain.
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int i, int i1, int i2) {
        ArrayFunctionsJvm.copyInto(source, destination, i, i1, i2);
        return destination;
    }

    /**
     * In these $default forms, following Kotlin's synthetic default-argument shape, the int before
     * the trailing Object marks which arguments are omitted. Both overloads return destination.
     */
    public static byte[] copyInto$default(byte[] source, byte[] destination, int i, int i1, int i2, int i3, Object o) {
        ArrayFunctionsJvm.copyInto$default(source, destination, i, i1, i2, i3, o);
        return destination;
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int i, int i1, int i2, int i3, Object o) {
        ArrayFunctionsJvm.copyInto$default(source, destination, i, i1, i2, i3, o);
        return destination;
    }

    public static byte[] copyOfRange(byte[] array, int i, int i1) {
        return ArrayFunctionsJvm.copyOfRange(array, i, i1);
    }

    public static <T> void fill(T[] array, T element, int i, int i1) {
        ArrayFunctionsJvm.fill(array, element, i, i1);
    }

    public static void fill$default(Object[] array, Object element, int i, int i1, int i2, Object o) {
        ArrayFunctionsJvm.fill$default(array, element, i, i1, i2, o);
    }

    public static boolean contains(int[] array, int i) {
        return ArrayFunctions.contains(array, i);
    }

    public static <T> boolean contains(T[] array, T element) {
        return ArrayFunctions.contains(array, element);
    }

    public static <T> T first(T[] array) {
        return ArrayFunctions.first(array);
    }

    public static <T> IndexRange indices(T[] array) {
        return ArrayFunctions.indices(array);
    }

    public static <T> int lastIndex(T[] array) {
        return ArrayFunctions.lastIndex(array);
    }

    /**
     * Declares IOException because the forwarded helper does, even though the output is a String.
     */
    public static String joinToString$default(byte[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int i,
            CharSequence truncated, ElementTransform transform, int i1, Object o) throws IOException {
        return ArrayFunctions.joinToString$default(array, separator, prefix, postfix, i, truncated, transform, i1, o);
    }

    public static char single(char[] array) {
        return ArrayFunctions.single(array);
    }

    public static <T> T singleOrNull(T[] array) {
        return ArrayFunctions.singleOrNull(array);
    }

    public static int[] sliceArray(int[] array, IndexRange range) {
        return ArrayFunctions.sliceArray(array, range);
    }
}
