/*
 * Exposes three boolean flags through static methods that read one shared static instance. Each
 * instance wraps a supplier of a DefaultFeatureFlagSet in Suppliers.memoize, and get() returns the
 * supplied set, which the static methods cast to FeatureFlagSet before querying it.
 */
package com.welrora.fourthlinekyc;

public final class FeatureFlags implements ValueSupplier {
    private static FeatureFlags instance = new FeatureFlags();
    private final ValueSupplier<FeatureFlagSet> delegate;

    public FeatureFlags() {
        this(Suppliers.ofInstance(new DefaultFeatureFlagSet()));
    }

    private FeatureFlags(ValueSupplier<FeatureFlagSet> supplier) {
        this.delegate = Suppliers.memoize(supplier);
    }

    public static boolean isFirstFeatureEnabled() {
        return ((FeatureFlagSet) instance.get()).isFirstFeatureEnabled();
    }

    public static boolean isSecondFeatureEnabled() {
        return ((FeatureFlagSet) instance.get()).isSecondFeatureEnabled();
    }

    public static boolean isThirdFeatureEnabled() {
        return ((FeatureFlagSet) instance.get()).isThirdFeatureEnabled();
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
