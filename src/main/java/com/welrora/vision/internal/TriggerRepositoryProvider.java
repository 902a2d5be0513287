/*
 * Supplies the trigger repository for dependency injection. The static provide only builds a new
 * provider around the module. get() asks ModelModule.provideTriggerRepository on each call and
 * throws NullPointerException with the fixed message if it returns null.
 */
package com.welrora.vision.internal;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gets the TriggerRepositoryImpl from ModelModule on every call (VisionComponent keeps it as a singleton).
 */
public final class TriggerRepositoryProvider implements Provider<TriggerRepositoryImpl> {
    private final ModelModule module;

    public TriggerRepositoryProvider(ModelModule module) {
        this.module = module;
    }

    public static TriggerRepositoryProvider provide(ModelModule module) {
        return new TriggerRepositoryProvider(module);
    }

    @Override
    public TriggerRepositoryImpl get() {
        return Preconditions.checkNotNull(module.provideTriggerRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
