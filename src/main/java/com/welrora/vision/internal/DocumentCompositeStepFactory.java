/*
 * Static factory that passes the document steps to the session module to build the composite step
 * typed to DocumentScannerStep; a null result throws NullPointerException.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.DocumentScannerStep;

/**
 * Gets DocumentCompositeStep{@code <DocumentScannerStep>} from SessionComponentModule.createDocumentCompositeStep on every call.
 */
public final class DocumentCompositeStepFactory {
    public static DocumentCompositeStep<DocumentScannerStep> create(SessionComponentModule module, DocumentSteps documentSteps) {
        return Preconditions.checkNotNull(module.createDocumentCompositeStep(documentSteps), "Cannot return null from a non-@Nullable @Provides method");
    }
}
