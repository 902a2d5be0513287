/*
 * An immutable value holding the two results of a finished document scan. Both are set once in the
 * constructor and read through getters, and neither is checked for null.
 */
package com.welrora.fourthlinekyc;

import java.net.URI;

/**
 * End of a document scan: the trimmed video (null when not recorded) and the last MRZ read.
 */
public final class StepCompletedResult {
    private final URI videoUrl;
    private final MrzInfo2 mrzInfo;

    public StepCompletedResult(URI videoUrl, MrzInfo2 mrzInfo) {
        this.videoUrl = videoUrl;
        this.mrzInfo = mrzInfo;
    }

    public URI getVideoUrl() {
        return videoUrl;
    }

    public MrzInfo2 getMrzInfo() {
        return mrzInfo;
    }

    @Override
    public String toString() {
        // A null field prints as null.
        return "StepCompletedResult(videoUrl=" + videoUrl + ", mrzInfo=" + mrzInfo + ")";
    }
}
