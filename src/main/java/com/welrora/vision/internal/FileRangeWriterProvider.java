/*
 * Static provider of the FileRangeWriter from the window module; a null result throws
 * NullPointerException with the message shown.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets FileRangeWriter from WindowModule.provideFileRangeWriter on every call.
 */
public final class FileRangeWriterProvider {
    public static FileRangeWriter provide(WindowModule module) {
        return Preconditions.checkNotNull(module.provideFileRangeWriter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
