/*
 * Shared start-up helpers that the other tests build on, plus two checks on the login screen.
 * start routes an intent through the package manager, asserts that it lands on SplashActivity, and
 * builds MainActivity from whatever the splash started. launch does the same with the launcher
 * intent. idleUntil polls the looper for conditions that depend on background work.
 */
package com.welrora.fourthlinekyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.welrora.fourthlinekyc.view.FourthlineTextInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nl.robeco.identificatie.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Resolves the intent as the system would, runs the splash screen it reaches and returns the
     * MainActivity that the splash screen starts.
     */
    static MainActivity start(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving sets the component the system would pick, so an intent that the manifest
        // routes elsewhere fails the assertion below.
        intent.setComponent(intent.resolveActivity(context.getPackageManager()));
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Only the first activity that the splash started is used.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Runs the main looper, with real time passing for the service calls, until the condition
     * holds; fails after ten seconds.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms on the looper plus 50 ms of real sleep; the condition is
        // checked before each round, so a condition that already holds costs no waiting.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The condition is checked once more, so one that is met in the last round still passes.
        org.junit.Assert.assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @Test
    public void launcherShowsTheLoginScreen() {
        MainActivity activity = launch();
        FourthlineTextInput input = activity.findViewById(R.id.accessCodeInput);
        assertNotNull(input);
        // Without a link the access code field starts empty.
        assertEquals("", input.getText());
    }

    @Test
    public void linkCodeFillsTheAccessCodeField() {
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("nl.robeco.identificatie://login?code=ABCD1234")));
        FourthlineTextInput input = activity.findViewById(R.id.accessCodeInput);
        // The eight characters from the link are shown as two groups of four joined by a dash.
        assertEquals("ABCD-1234", input.getText());
    }
}
