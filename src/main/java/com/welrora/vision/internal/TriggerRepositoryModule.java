package com.welrora.vision.internal;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gets the TriggerRepositoryImpl from ModelModule on every call (VisionComponent keeps it as a singleton).
 */
public final class TriggerRepositoryModule implements Provider<TriggerRepositoryImpl> {
    private final ModelModule module;

    public TriggerRepositoryModule(ModelModule module) {
        this.module = module;
    }

    public static TriggerRepositoryModule provide(ModelModule module) {
        return new TriggerRepositoryModule(module);
    }

    @Override
    public TriggerRepositoryImpl get() {
        return Preconditions.checkNotNull(module.provideTriggerRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
