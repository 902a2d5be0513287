package com.welrora.fourthlinekyc;

public final class LegacyFeatureFlags implements FlagSupplier {
    /**
     * Shared instance behind the static checks; only two flags are exposed here.
     */
    private static LegacyFeatureFlags instance = new LegacyFeatureFlags();
    private final FlagSupplier<LegacyFeatureFlagSet> delegate;

    public LegacyFeatureFlags() {
        this(FlagSuppliers.ofInstance(new DefaultLegacyFeatureFlagSet()));
    }

    /**
     * Reads go through the memoized wrapper of the supplier, never the supplier itself.
     */
    private LegacyFeatureFlags(FlagSupplier<LegacyFeatureFlagSet> supplier) {
        this.delegate = FlagSuppliers.memoize(supplier);
    }

    public static boolean isFirstFeatureEnabled() {
        return ((LegacyFeatureFlagSet) instance.get()).isFirstFeatureEnabled();
    }

    public static boolean isSecondFeatureEnabled() {
        return ((LegacyFeatureFlagSet) instance.get()).isSecondFeatureEnabled();
    }

    @Override
    public final Object get() {
        return (LegacyFeatureFlagSet) this.delegate.get();
    }
}
