package com.welrora.fourthlinekyc;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentScannerStep {
    private final DocumentSide fileSide;
    private final boolean isAngled;
    private final boolean isAutoDetectAvailable;

    public DocumentScannerStep(DocumentSide fileSide, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(fileSide, "fileSide");
        this.fileSide = fileSide;
        this.isAngled = z;
        this.isAutoDetectAvailable = z2;
    }

    /**
     * Bit 1 of i keeps the current fileSide, bit 2 keeps isAngled, and bit 4 keeps
     * isAutoDetectAvailable. A clear bit takes the passed value instead. For example, i = 5 keeps
     * fileSide and auto-detect and takes z as isAngled. obj is ignored.
     */
    public static DocumentScannerStep copyWithDefaults$default(DocumentScannerStep documentScannerStep, DocumentSide fileSide, boolean z, boolean z2, int i, Object obj) {
        boolean z3;
        boolean z4;
        if ((i & 1) != 0) {
            fileSide = documentScannerStep.fileSide;
        }
        if ((i & 2) != 0) {
            z3 = documentScannerStep.isAngled;
        } else {
            z3 = z;
        }
        if ((i & 4) != 0) {
            z4 = documentScannerStep.isAutoDetectAvailable;
        } else {
            z4 = z2;
        }
        return documentScannerStep.copy(fileSide, z3, z4);
    }

    public final DocumentScannerStep copy(DocumentSide fileSide, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(fileSide, "fileSide");
        return new DocumentScannerStep(fileSide, z, z2);
    }

    public final DocumentSide getFileSide() {
        return this.fileSide;
    }

    public final boolean isAngled() {
        return this.isAngled;
    }

    public final boolean isAutoDetectAvailable() {
        return this.isAutoDetectAvailable;
    }

    /**
     * Equal only for the same field values, matching hashCode.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DocumentScannerStep) {
                DocumentScannerStep documentScannerStep = (DocumentScannerStep) obj;
                return Intrinsics.areEqual(this.fileSide, documentScannerStep.fileSide) && this.isAngled == documentScannerStep.isAngled && this.isAutoDetectAvailable == documentScannerStep.isAutoDetectAvailable;
            }
            return false;
        }
        return true;
    }

    /**
     * Computed as (fileSide hash * 31 + angled) * 31 + autoDetect, with booleans as 1 or 0. A
     * fileSide hash of 2 with angled true and auto-detect false gives 1953.
     */
    public int hashCode() {
        DocumentSide fileSide = this.fileSide;
        int hashCode = (fileSide != null ? fileSide.hashCode() : 0) * 31;
        int i2 = this.isAngled ? 1 : 0;
        int i3 = (hashCode + i2) * 31;
        int i4 = this.isAutoDetectAvailable ? 1 : 0;
        return i3 + i4;
    }

    public String toString() {
        return "DocumentScannerStep(fileSide=" + this.fileSide + ", isAngled=" + this.isAngled + ", isAutoDetectAvailable=" + this.isAutoDetectAvailable + ")";
    }
}
