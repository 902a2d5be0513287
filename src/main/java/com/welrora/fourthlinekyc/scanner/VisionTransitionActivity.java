package com.welrora.fourthlinekyc.scanner;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.welrora.fourthlinekyc.view.ThemeHelper;

public final class VisionTransitionActivity extends AppCompatActivity {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.getDecorView().setBackgroundColor(Color.BLACK);
    }

    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        View decorView = window.getDecorView();


        // Each resume keeps the black screen for 400 ms, then finishes with result 69.
        decorView.postDelayed(new Runnable() {

            @Override public final void run() {
                ThemeHelper.finishWithResult(VisionTransitionActivity.this, 69);
            }
        }, 400);
    }
}
