package com.welrora.vision.internal;

import android.os.HandlerThread;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.Supplier;

public final class HandlerThreadProvider implements Supplier {

    @Override
    public HandlerThread get() {
        return provideHandlerThread(null);
    }

    /**
     * Asks the module for a HandlerThread, and runs Preconditions.c on it before returning it.
     * Starting the thread is left to the caller.
     */
    public static HandlerThread provideHandlerThread(AndroidModule androidModule) {
        HandlerThread thread = androidModule.createHandlerThread();
        Preconditions.c(thread);
        return thread;
    }

}
