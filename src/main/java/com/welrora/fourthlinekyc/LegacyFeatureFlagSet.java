/*
 * Declares two boolean switches with the same two first methods as FeatureFlagSet.
 */
package com.welrora.fourthlinekyc;

/**
 * Feature switches read through a memoized supplier.
 */
interface LegacyFeatureFlagSet {
    boolean isFirstFeatureEnabled();

    boolean isSecondFeatureEnabled();
}
