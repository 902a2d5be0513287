/*
 * Narrows the scan step's screen region to its lower part, and the size of that part depends on
 * the document type of the current image data. getDetectionArea reads the region, computes a new
 * top edge and copies the rectangle with only that edge replaced.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.DocumentType;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import com.welrora.fourthlinekyc.ScanStep;

public final class DocumentCropProvider implements DetectionAreaProvider {
    private final RegionSource<ScanStep> dataSource;

    public DocumentCropProvider(RegionSource<ScanStep> dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    @Override
    public Rectangle getDetectionArea() {
        Rectangle area = this.dataSource.getScreenRegion();
        // The region is read once and reused, so the copy and the margin come from the same
        // rectangle.
        return Rectangle.copy$default(area, 0, computeCropMargin(area), 0, 0, 13, null);
    }

    // New top edge: keeps only the lower part of the box, sized per document type.
    private final int computeCropMargin(Rectangle box) {
        int top = box.getTop();
        double height = box.getHeight();
        // Subtracting a ratio from 1 gives the share of the height that is skipped from the top.
        double full = 1;
        DocumentType documentType = this.dataSource.getImageData().getDocumentType();
        double ratio;
        switch (documentType) {
            case ID_CARD:
            case RESIDENCE_PERMIT:
            case DRIVERS_LICENSE:
            case PAPER_ID:
                ratio = 0.43;
                break;
            case PASSPORT:
                ratio = 0.264;
                break;
            case FRENCH_ID_CARD:
                ratio = 0.314;
                break;
            case DUTCH_DRIVERS_LICENSE:
                ratio = 0.225;
                break;
            // A document type not listed here throws NoWhenBranchMatchedException.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Example: top 100, height 1000, PASSPORT ratio 0.264 gives 100 + (int)(1000 * 0.736) =
        // 836; the int cast truncates toward zero.
        return top + ((int) (height * (full - ratio)));
    }

}
