package com.welrora.fourthlinekyc;

/**
 * A provider that CompositeProvider groups.
 */
public interface ContextProvider {
}
