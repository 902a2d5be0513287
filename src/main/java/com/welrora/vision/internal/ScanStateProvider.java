package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.ScanStep;

/**
 * Gets RegionSource{@code <ScanStep>} from SessionComponentModule.provideScanState on every call.
 */
public final class ScanStateProvider {
    public static RegionSource<ScanStep> provide(SessionComponentModule module) {
        return Preconditions.checkNotNull(module.provideScanState(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
