/*
 * Holds a scan's step results, its metadata and an optional URI, all set once in the constructor
 * and returned by getters.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.ScanMetadata;
import kotlin.jvm.internal.Intrinsics;

import java.net.URI;
import java.util.List;

/**
 * Holds step results, metadata and a URI. The URI is the only constructor argument not passed to
 * Intrinsics.f.
 */
public class StepResults {
    private final ScanMetadata metadata;
    private final List<StepResult> stepResults;
    private final URI uri;

    public StepResults(List<? extends StepResult> stepResults, ScanMetadata metadata, URI uri) {
        Intrinsics.checkNotNullParameter(stepResults, "stepResults");
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        // The list is kept by reference, not copied, so later changes to the passed list show up
        // here and through getStepResults.
        this.stepResults = (List<StepResult>) stepResults;
        this.metadata = metadata;
        // With no null check here, getUri can return null.
        this.uri = uri;
    }

    public ScanMetadata getMetadata() {
        return this.metadata;
    }

    public List<StepResult> getStepResults() {
        return stepResults;
    }

    public URI getUri() {
        return this.uri;
    }
}
