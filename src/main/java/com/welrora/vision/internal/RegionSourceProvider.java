/*
 * Stateless static provider that returns the module's RegionSource for ScanStep and throws
 * NullPointerException with the fixed message when the module gives null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.ScanStep;

/**
 * Gets RegionSource{@code <ScanStep>} from SessionComponentModule.provideRegionSource on every call.
 */
public final class RegionSourceProvider {
    public static RegionSource<ScanStep> provide(SessionComponentModule module) {
        return Preconditions.checkNotNull(module.provideRegionSource(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
