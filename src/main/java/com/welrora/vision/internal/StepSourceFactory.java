/*
 * Builds the document StepSource from the image source and the document composite step through the
 * session module; a null result throws NullPointerException with the fixed message.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.DocumentScannerStep;

/**
 * Gets StepSource{@code <DocumentScannerStep>} from SessionComponentModule.createStepSource on every call.
 */
public final class StepSourceFactory {
    public static StepSource<DocumentScannerStep> create(SessionComponentModule module, ImageDataSource imageDataSource, DocumentCompositeStep<DocumentScannerStep> step) {
        return Preconditions.checkNotNull(module.createStepSource(imageDataSource, step), "Cannot return null from a non-@Nullable @Provides method");
    }
}
