/*
 * Accumulates name=value text in a StringBuilder, putting ", " before every pair but the first,
 * and wraps it with the class name in toString.
 */
package com.welrora.fourthlinekyc;

import java.util.Arrays;

/**
 * Builds "Name{a=1, b=[x, y]}" from name/value pairs added in order; arrays print their elements.
 */
public final class DescriptionBuilder {
    private final String className;
    private final StringBuilder fields = new StringBuilder();

    DescriptionBuilder(String className, Object unused) {
        this.className = className;
    }

    public DescriptionBuilder addInt(String name, int value) {
        return addObject(name, String.valueOf(value));
    }

    public DescriptionBuilder addObject(String name, Object value) {
        if (fields.length() > 0) {
            fields.append(", ");
        }
        // Wrapping the array in an Object[] lets deepToString print primitive and nested arrays
        // too. For a String[] holding x and y it yields [[x, y]], and the substring below strips
        // the outer brackets to [x, y].
        String text = value != null && value.getClass().isArray()
                ? Arrays.deepToString(new Object[]{value}) : String.valueOf(value);
        if (value != null && value.getClass().isArray()) {
            text = text.substring(1, text.length() - 1);
        }
        fields.append(name).append('=').append(text);
        return this;
    }

    @Override
    public String toString() {
        return className + '{' + fields + '}';
    }
}
