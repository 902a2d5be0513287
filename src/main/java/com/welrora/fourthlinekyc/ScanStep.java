/*
 * Bundles the document scanner settings, the document type, three switches and the MRZ validation
 * policy, in one value fixed at construction. Nothing is checked, so the type and policy may be
 * null and callers must handle that.
 */
package com.welrora.fourthlinekyc;

/**
 * Configuration of the document scanner.
 */
public final class ScanStep {
    private final DocumentType documentType;
    private final boolean angledSteps;
    private final boolean isTimeoutFallbackEnabled;
    private final boolean recordVideo;
    private final MrzValidationPolicy mrzValidationPolicy;

    /**
     * Arguments are taken in field order with no defaults, so every caller states all five
     * settings.
     */
    public ScanStep(DocumentType documentType, boolean angledSteps, boolean isTimeoutFallbackEnabled, boolean recordVideo, MrzValidationPolicy mrzValidationPolicy) {
        this.documentType = documentType;
        this.angledSteps = angledSteps;
        this.isTimeoutFallbackEnabled = isTimeoutFallbackEnabled;
        this.recordVideo = recordVideo;
        this.mrzValidationPolicy = mrzValidationPolicy;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public boolean getAngledSteps() {
        return angledSteps;
    }

    public boolean isTimeoutFallbackEnabled() {
        return isTimeoutFallbackEnabled;
    }

    public boolean getRecordVideo() {
        return recordVideo;
    }

    public MrzValidationPolicy getMrzValidationPolicy() {
        return mrzValidationPolicy;
    }
}
