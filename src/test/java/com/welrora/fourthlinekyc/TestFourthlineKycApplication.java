/*
 * The order in onCreate matters: the provider is installed before super.onCreate, so the
 * application's start-up finds it registered.
 */
package com.welrora.fourthlinekyc;

import com.welrora.host.AndroidKeyStoreProvider;

/**
 * Robolectric uses this in place of FourthlineKycApplication: the Android Keystore stand-in is
 * registered before the application builds its encrypted preferences.
 */
public class TestFourthlineKycApplication extends FourthlineKycApplication {
    @Override
    public void onCreate() {
        AndroidKeyStoreProvider.install();
        super.onCreate();
    }
}
