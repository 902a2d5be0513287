/*
 * Fallback flag set that answers false for each of the three features and holds no state.
 */
package com.welrora.fourthlinekyc;

/**
 * Built-in values, used when no other flag source is set: every feature is off.
 */
final class DefaultFeatureFlagSet implements FeatureFlagSet {
    @Override
    public boolean isFirstFeatureEnabled() {
        return false;
    }

    @Override
    public boolean isSecondFeatureEnabled() {
        return false;
    }

    @Override
    public boolean isThirdFeatureEnabled() {
        return false;
    }
}
