/*
 * Shows a black screen that, 400 ms after each resume, passes itself to
 * ThemeHelper.finishWithResult with result code 69.
 */
package com.welrora.fourthlinekyc.scanner;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welrora.fourthlinekyc.view.ThemeHelper;

public final class VisionTransitionActivity extends AppCompatActivity {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
    }

    protected void onResume() {
        super.onResume();
        View decorView = getWindow().getDecorView();
        // The delay runs on the decor view's main-thread queue, and each resume posts another
        // callback.
        decorView.postDelayed(new Runnable() {

            @Override public final void run() {
                ThemeHelper.finishWithResult(VisionTransitionActivity.this, 69);
            }
        }, 400);
    }
}
