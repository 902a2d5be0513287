/*
 * Static factory that asks the module for the MRZ recognizer and keeps nothing; a null from the
 * module throws NullPointerException with the given message.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets MrzDocumentDetector from SessionComponentModule.provideMrzRecognizer on every call.
 */
public final class MrzDocumentDetectorProvider {
    public static MrzDocumentDetector provide(SessionComponentModule module) {
        return Preconditions.checkNotNull(module.provideMrzRecognizer(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
