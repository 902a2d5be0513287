/*
 * Provider method returning SessionComponentModule's Settings, and throwing NullPointerException
 * instead of returning null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsFactory {
    public static Settings createSettings(SessionComponentModule component) {
        Settings instance = component.settings();
        Preconditions.checkNotNull(instance);
        return instance;
    }
}
