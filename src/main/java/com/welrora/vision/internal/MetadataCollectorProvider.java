/*
 * Each get asks ModelModule, which constructs a new MetadataCollector on every call, so two gets
 * return different collectors unless the component caches the result.
 */
package com.welrora.vision.internal;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gets the MetadataCollector from ModelModule on every call (VisionComponent keeps it as a singleton).
 */
public final class MetadataCollectorProvider implements Provider<MetadataCollector> {
    private final ModelModule module;

    public MetadataCollectorProvider(ModelModule module) {
        this.module = module;
    }

    public static MetadataCollectorProvider provide(ModelModule module) {
        return new MetadataCollectorProvider(module);
    }

    @Override
    public MetadataCollector get() {
        // Throws with the given message if the module returns null.
        return Preconditions.checkNotNull(module.provideMetadataCollector(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
