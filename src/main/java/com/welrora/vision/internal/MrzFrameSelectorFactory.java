/*
 * Passes the region source and timestamp provider straight to the module to build an
 * MrzFrameSelector. If the module returns null, it throws NullPointerException with the fixed
 * message. The factory holds no state.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.ScanStep;
import com.welrora.fourthlinekyc.TimestampProvider;

/**
 * Gets MrzFrameSelector from SessionComponentModule.createMrzFrameSelector on every call.
 */
public final class MrzFrameSelectorFactory {
    public static MrzFrameSelector create(SessionComponentModule module, RegionSource<ScanStep> regionSource, TimestampProvider timestampProvider) {
        return Preconditions.checkNotNull(module.createMrzFrameSelector(regionSource, timestampProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
