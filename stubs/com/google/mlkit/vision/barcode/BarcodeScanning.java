// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning (ML Kit is not served here).
// The scanner answers as ML Kit does while its model is not downloaded: MlKitException code 14.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.ModelUnavailable;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(InputImage image) {
                return ModelUnavailable.task();
            }

            @Override
            public void close() {
            }
        };
    }
}
