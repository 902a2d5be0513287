/*
 * Runs the app once as a tool rather than as a check. It builds MainActivity either from the
 * launcher or from a login link with the code passed as a system property, and gives the looper
 * and the service time to run. It then draws the decor view into a PNG and prints the visible
 * texts, depth first. No assertion is made; the output is the screenshot and the printed list.
 */
package com.welrora.fourthlinekyc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the app under Robolectric from its launcher intent (or, with
 * -Dcode=..., from a link carrying that access code, logging in against the KYC service stand-in),
 * writes the window to target/screen.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @ClassRule
    public static final KycServiceRule SERVICE = new KycServiceRule();

    @Test
    public void start() throws Exception {
        String code = System.getProperty("code");
        {
            // An empty -Dcode counts as no code, so the launcher intent is used.
            MainActivity activity = code == null || code.isEmpty()
                    ? StartTest.launch()
                    : StartTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse("nl.robeco.identificatie://login?code=" + code)));
            // Lets the login's debounce and the service call run.
            for (int i = 0; i < 30; i++) {
                // 30 rounds of 100 ms looper time and 50 ms of sleep give 3 s on the looper clock
                // and 1.5 s of real time for the background call.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the size the decor view has after setup, and native graphics make
            // the drawn pixels real.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and an existing file is overwritten.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
            printTexts(root);
        }
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) System.out.println("  " + text.getText());
            else if (view instanceof EditText && text.getHint() != null) System.out.println("  [" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
