/*
 * Static factory building the document crop provider from the region source through the session
 * module; a null result throws NullPointerException with the message shown.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.ScanStep;

/**
 * Gets DocumentCropProvider from SessionComponentModule.createDocumentCrop on every call.
 */
public final class DocumentCropFactory {
    public static DocumentCropProvider create(SessionComponentModule module, RegionSource<ScanStep> regionSource) {
        return Preconditions.checkNotNull(module.createDocumentCrop(regionSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
