/*
 * equals and hashCode both throw a NullPointerException, because throw null raises one.
 */
package com.welrora.fourthlinekyc;

public final class NotImplementedStub {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
