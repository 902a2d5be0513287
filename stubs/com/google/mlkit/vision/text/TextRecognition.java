// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition (ML Kit is not served here).
// The recognizer answers as ML Kit does while its model is not downloaded: MlKitException code 14.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.ModelUnavailable;
import com.google.mlkit.vision.common.InputImage;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient() {
        return new TextRecognizer() {
            @Override
            public Task<Text> process(InputImage image) {
                return ModelUnavailable.task();
            }

            @Override
            public void close() {
            }
        };
    }
}
