/*
 * Detects faces in a camera Image with an ML Kit client set to fast mode with all classifications
 * on. Each face becomes a FastDetection, and faces whose box centre falls outside the current
 * detection area are dropped. getDetector exposes the same client to BaseFaceDetector. process
 * passes the frame, a mapping lambda and the caller's continuation to the inherited
 * awaitFaceDetection.
 */
package com.welrora.vision.internal;

import android.media.Image;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * ML Kit face detection on a frame; keeps the faces whose box centre lies in the detection area.
 */
public class Recognizer extends BaseFaceDetector implements Transformer<Image, List<DetectionResult>> {
    private final DetectionAreaProvider detectionAreaProvider;
    private final com.google.mlkit.vision.face.FaceDetector detector = FaceDetection.getClient(
            new FaceDetectorOptions.Builder()
                    .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                    .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                    .build());

    public Recognizer(DetectionAreaProvider detectionAreaProvider) {
        this.detectionAreaProvider = detectionAreaProvider;
    }

    @Override
    protected com.google.mlkit.vision.face.FaceDetector getDetector() {
        return detector;
    }

    @Override
    public Object process(Image input, Continuation<? super List<DetectionResult>> continuation) {
        // The area is read once per frame, before detection, so a change made during detection
        // applies from the next frame.
        Rectangle area = detectionAreaProvider.getDetectionArea();
        // Rotation 0 is passed, so ML Kit treats the Image as stored and face boxes are in its
        // unrotated coordinates.
        return this.<List<DetectionResult>>awaitFaceDetection(new ImageFrameInput(InputImage.fromMediaImage(input, 0)), faces -> {
            List<DetectionResult> result = new ArrayList<>();
            for (Face face : faces) {
                DetectionResult detection = new DetectionResult.FastDetection(toFaceBox(face.getBoundingBox()), areEyesOpen(face), face.getHeadEulerAngleY());
                Rectangle box = detection.getFaceBox();
                // Integer centre, which rounds down for non-negative values: a box from 10 to 21
                // gives 15.
                int x = (box.getLeft() + box.getRight()) / 2;
                int y = (box.getTop() + box.getBottom()) / 2;
                // The bounds are inclusive on every side, so a centre exactly on the area's edge
                // is kept.
                if (x >= area.getLeft() && x <= area.getRight() && y >= area.getTop() && y <= area.getBottom()) {
                    result.add(detection);
                }
            }
            return result;
        }, continuation);
    }
}
