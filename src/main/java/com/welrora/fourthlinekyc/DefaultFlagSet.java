/*
 * Fallback whose isEnabled always answers false.
 */
package com.welrora.fourthlinekyc;

/**
 * Built-in values, used when no other flag source is set: every feature is off.
 */
final class DefaultFlagSet implements FlagSet {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
