package com.welrora.vision.internal;

/**
 * Entry of the vision engine: builders of the document and the selfie scan graphs.
 */
public interface VisionComponentApi {
    SessionComponentApi.Builder sessionComponentBuilder();

    RecordingComponentApi.Builder recordingComponentBuilder();
}
