// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetection (ML Kit is not served here).
// The detector answers as ML Kit does while its model is not downloaded: MlKitException code 14.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.ModelUnavailable;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public final class FaceDetection {
    private FaceDetection() {
    }

    /**
     * The options are ignored; the detector fails the same way whatever they ask for.
     */
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public Task<List<Face>> process(InputImage image) {
                return ModelUnavailable.task();
            }

            @Override
            public void close() {
            }
        };
    }
}
