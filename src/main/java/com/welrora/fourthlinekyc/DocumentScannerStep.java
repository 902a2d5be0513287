/*
 * Immutable value for one document-scanning step: the side of the document to capture, whether the
 * shot is angled, and whether automatic detection is available. New values come only from copy or
 * copyWithDefaults$default. Equality, hashing and toString each cover all three fields.
 */
package com.welrora.fourthlinekyc;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentScannerStep {
    private final DocumentSide fileSide;
    private final boolean isAngled;
    private final boolean isAutoDetectAvailable;

    public DocumentScannerStep(DocumentSide fileSide, boolean isAngled, boolean isAutoDetectAvailable) {
        // fileSide must be non-null; Intrinsics throws a NullPointerException that names the
        // parameter.
        Intrinsics.checkNotNullParameter(fileSide, "fileSide");
        this.fileSide = fileSide;
        this.isAngled = isAngled;
        this.isAutoDetectAvailable = isAutoDetectAvailable;
    }

    /**
     * Bit 1 of mask keeps the current fileSide, bit 2 keeps isAngled, and bit 4 keeps
     * isAutoDetectAvailable. A clear bit takes the passed value instead. For example, mask = 5 keeps
     * fileSide and auto-detect and takes angled as isAngled. unused is ignored.
     */
    public static DocumentScannerStep copyWithDefaults$default(DocumentScannerStep step, DocumentSide fileSide, boolean angled, boolean autoDetectAvailable, int mask, Object unused) {
        boolean newAngled;
        boolean newAutoDetectAvailable;
        // When bit 1 is clear, the passed fileSide goes on to copy, which rejects null.
        if ((mask & 1) != 0) {
            fileSide = step.fileSide;
        }
        if ((mask & 2) != 0) {
            newAngled = step.isAngled;
        } else {
            newAngled = angled;
        }
        if ((mask & 4) != 0) {
            newAutoDetectAvailable = step.isAutoDetectAvailable;
        } else {
            newAutoDetectAvailable = autoDetectAvailable;
        }
        return step.copy(fileSide, newAngled, newAutoDetectAvailable);
    }

    /**
     * copy always builds a new instance, even when all three values equal this one's.
     */
    public final DocumentScannerStep copy(DocumentSide fileSide, boolean isAngled, boolean isAutoDetectAvailable) {
        Intrinsics.checkNotNullParameter(fileSide, "fileSide");
        return new DocumentScannerStep(fileSide, isAngled, isAutoDetectAvailable);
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

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DocumentScannerStep) {
                DocumentScannerStep that = (DocumentScannerStep) obj;
                // equals compares the same three fields that hashCode uses, so equal steps hash
                // alike.
                return Intrinsics.areEqual(this.fileSide, that.fileSide) && this.isAngled == that.isAngled && this.isAutoDetectAvailable == that.isAutoDetectAvailable;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        DocumentSide fileSide = this.fileSide;
        // The hash follows the 31-multiplier pattern over the fields in order. For example, a side
        // hashing to 2 with angled true and auto-detect false gives ((2*31)+1)*31+0 = 1953.
        int fileSideHash = (fileSide != null ? fileSide.hashCode() : 0) * 31;
        int angledHash = this.isAngled ? 1 : 0;
        int result = (fileSideHash + angledHash) * 31;
        int autoDetectHash = this.isAutoDetectAvailable ? 1 : 0;
        return result + autoDetectHash;
    }

    public String toString() {
        return "DocumentScannerStep(fileSide=" + this.fileSide + ", isAngled=" + this.isAngled + ", isAutoDetectAvailable=" + this.isAutoDetectAvailable + ")";
    }
}
