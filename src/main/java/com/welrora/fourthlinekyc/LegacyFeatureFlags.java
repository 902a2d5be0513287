/*
 * Exposes two boolean flags through static methods that read one shared static instance. Each
 * instance wraps a supplier of a DefaultLegacyFeatureFlagSet in Suppliers.memoize, and the static
 * methods cast get()'s result to LegacyFeatureFlagSet before querying it.
 */
package com.welrora.fourthlinekyc;

public final class LegacyFeatureFlags implements ValueSupplier {
    private static LegacyFeatureFlags instance = new LegacyFeatureFlags();
    private final ValueSupplier<LegacyFeatureFlagSet> delegate;

    public LegacyFeatureFlags() {
        this(Suppliers.ofInstance(new DefaultLegacyFeatureFlagSet()));
    }

    private LegacyFeatureFlags(ValueSupplier<LegacyFeatureFlagSet> supplier) {
        this.delegate = Suppliers.memoize(supplier);
    }

    public static boolean isFirstFeatureEnabled() {
        return ((LegacyFeatureFlagSet) instance.get()).isFirstFeatureEnabled();
    }

    public static boolean isSecondFeatureEnabled() {
        return ((LegacyFeatureFlagSet) instance.get()).isSecondFeatureEnabled();
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
