/*
 * Fallback for the legacy flags: both queries always return false, and there are no fields to
 * change.
 */
package com.welrora.fourthlinekyc;

/**
 * Built-in values, used when no other flag source is set: every feature is off.
 */
final class DefaultLegacyFeatureFlagSet implements LegacyFeatureFlagSet {
    @Override
    public boolean isFirstFeatureEnabled() {
        return false;
    }

    @Override
    public boolean isSecondFeatureEnabled() {
        return false;
    }
}
