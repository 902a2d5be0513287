/*
 * Supplies a FlagSet, by default a DefaultFlagSet, through a delegate wrapped by
 * Suppliers.memoize. The static isEnabled reads the flag from one shared instance.
 */
package com.welrora.fourthlinekyc;

public final class FlagsSupplier implements ValueSupplier {
    private static FlagsSupplier instance = new FlagsSupplier();
    private final ValueSupplier<FlagSet> delegate;

    public FlagsSupplier() {
        this(Suppliers.ofInstance(new DefaultFlagSet()));
    }

    private FlagsSupplier(ValueSupplier<FlagSet> supplier) {
        this.delegate = Suppliers.memoize(supplier);
    }

    public static boolean isEnabled() {
        return ((FlagSet) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
