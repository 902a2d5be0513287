// Stand-in for ML Kit's com.google.mlkit.vision.face.Face (ML Kit is not served here).
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/**
 * Lacks ML Kit's landmarks, contours, tracking id, smiling probability and X and Z head angles.
 */
public class Face {
    private final Rect boundingBox;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;
    private final float headEulerAngleY;

    public Face(Rect boundingBox, Float leftEyeOpenProbability, Float rightEyeOpenProbability, float headEulerAngleY) {
        this.boundingBox = boundingBox;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.headEulerAngleY = headEulerAngleY;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }
}
