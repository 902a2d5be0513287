/*
 * Three boolean switches, one method per feature.
 */
package com.welrora.fourthlinekyc;

/**
 * Feature switches read through a memoized supplier.
 */
interface FeatureFlagSet {
    boolean isFirstFeatureEnabled();

    boolean isSecondFeatureEnabled();

    boolean isThirdFeatureEnabled();
}
