/*
 * Keeps a process-wide appDestroyed flag, reachable through static accessors and a Companion
 * wrapper, in a service that cannot be bound. When the service is destroyed, it clears everything
 * held by the application's security manager and resets the flag to false, before the base
 * onDestroy runs.
 */
package com.welrora.fourthlinekyc.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.welrora.fourthlinekyc.FourthlineKycApplication;

public final class OnAppDestroyedService extends Service {

    public static final Companion Companion = new Companion(null);
    /**
     * Static, so every instance and every caller of the accessors share one value for the life of
     * the process.
     */
    private static boolean appDestroyed;

    public static final class Companion {
        private Companion() {}

        /**
         * The marker parameter is ignored; it only gives the static field a way to call the
         * private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean getAppDestroyed() {
            return OnAppDestroyedService.getAppDestroyedFlag();
        }

        public final void setAppDestroyed(boolean appDestroyed) {
            OnAppDestroyedService.setAppDestroyedFlag(appDestroyed);
        }
    }

    public static final boolean getAppDestroyedFlag() {
        return appDestroyed;
    }

    public static final void setAppDestroyedFlag(boolean value) {
        appDestroyed = value;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onDestroy() {
        // The security manager is cleared before the flag resets and before the base class
        // finishes destruction.
        FourthlineKycApplication.companion.getSecurityManager().clearAll();
        appDestroyed = false;
        super.onDestroy();
    }
}
