/*
 * Value holder for a selfie scan result: an image, its metadata and an optional video URI. Image
 * and metadata are null-checked in the constructor while videoUrl may be null, and equals,
 * hashCode and toString cover all three fields.
 */
package com.welrora.fourthlinekyc;

import java.net.URI;
import kotlin.jvm.internal.Intrinsics;

public final class SelfieScannerResult {
    private final ScanImage image;
    private final SelfieMetadata metadata;
    private final URI videoUrl;

    public SelfieScannerResult(ScanImage image, SelfieMetadata metadata, URI videoUrl) {
        Intrinsics.checkParameterIsNotNull(image, "image");
        Intrinsics.checkParameterIsNotNull(metadata, "metadata");
        this.image = image;
        this.metadata = metadata;
        // Only videoUrl skips the null check, so getVideoUrl may return null.
        this.videoUrl = videoUrl;
    }

    public final ScanImage getImage() {
        return this.image;
    }

    public final SelfieMetadata getMetadata() {
        return this.metadata;
    }

    public final URI getVideoUrl() {
        return this.videoUrl;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SelfieScannerResult) {
                SelfieScannerResult selfieScannerResult = (SelfieScannerResult) obj;
                if (Intrinsics.areEqual(this.image, selfieScannerResult.image) && Intrinsics.areEqual(this.metadata, selfieScannerResult.metadata) && Intrinsics.areEqual(this.videoUrl, selfieScannerResult.videoUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Hash is 31 * (31 * hash(image) + hash(metadata)) + hash(videoUrl), with a null URI counting
     * as 0; for example image hash 1, metadata hash 2 and no video give (1 * 31 + 2) * 31 = 1023.
     */
    public int hashCode() {
        ScanImage scanImage = this.image;
        int hashCode = (scanImage != null ? scanImage.hashCode() : 0) * 31;
        SelfieMetadata selfieMetadata = this.metadata;
        int hashCode2 = (hashCode + (selfieMetadata != null ? selfieMetadata.hashCode() : 0)) * 31;
        URI uri = this.videoUrl;
        return hashCode2 + (uri != null ? uri.hashCode() : 0);
    }

    public String toString() {
        return "SelfieScannerResult(image=" + this.image + ", metadata=" + this.metadata + ", videoUrl=" + this.videoUrl + ")";
    }
}
