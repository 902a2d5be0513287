package com.welrora.vision.internal;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gets the MetadataCollector from ModelModule on every call (VisionComponent keeps it as a singleton).
 */
public final class MetadataCollectorModule implements Provider<MetadataCollector> {
    private final ModelModule module;

    public MetadataCollectorModule(ModelModule module) {
        this.module = module;
    }

    public static MetadataCollectorModule provide(ModelModule module) {
        return new MetadataCollectorModule(module);
    }

    @Override
    public MetadataCollector get() {
        return Preconditions.checkNotNull(module.provideMetadataCollector(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
