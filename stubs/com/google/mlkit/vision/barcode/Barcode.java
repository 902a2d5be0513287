// Stand-in for ML Kit's com.google.mlkit.vision.barcode.Barcode (ML Kit is not served here).
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

public class Barcode {
    private final String rawValue;
    private final Rect boundingBox;

    public Barcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
