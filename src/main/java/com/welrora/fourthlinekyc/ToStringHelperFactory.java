/*
 * Creates a DescriptionBuilder named after the given class, passing null as its second argument.
 */
package com.welrora.fourthlinekyc;

public final class ToStringHelperFactory {
    public static DescriptionBuilder create(String className) {
        return new DescriptionBuilder(className, null);
    }
}
