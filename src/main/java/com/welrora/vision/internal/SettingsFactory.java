package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.Supplier;

public final class SettingsFactory implements Supplier {
    public static Settings createSettings(AppComponent component) {
        Settings instance = component.settings();
        // A null settings object from the component is rejected here.
        Preconditions.checkNotNull(instance);
        return instance;
    }
}
