/*
 * Drives the selfie step end to end under Robolectric. The login and terms helpers lead to the
 * introduction, whose Start button queues a SelfieActivity start, and each screen after that is
 * built by hand from the intent the previous one started. Before every test the camera is given
 * the same synthetic picture, and helpers let frames through one at a time while polling the queue
 * of started activities. A result travels back by reading a screen's result code and replaying it
 * into MainActivity with receiveResult on the same scan intent; the introduction uses it to decide
 * whether to start another scan.
 */
package com.welrora.fourthlinekyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrora.fourthlinekyc.scanner.VisionErrorActivity;
import com.welrora.fourthlinekyc.scanner.selfie.SelfieActivity;
import com.welrora.fourthlinekyc.scanner.selfie.SelfieResultActivity;
import com.welrora.host.CameraStandIn;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;


import nl.robeco.identificatie.R;

/**
 * The selfie scan from the introduction's Start button, with the camera stand-in's frames and the
 * ML Kit stand-in, whose face detection models are not downloaded. Robolectric does not forward
 * results (FLAG_ACTIVITY_FORWARD_RESULT), so each screen's result is handed to the introduction as
 * the result of the selfie scan it started.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfieTest {
    /**
     * One service instance is shared by all tests in the class, and the login in openIntroduction
     * goes against it.
     */
    @ClassRule
    public static final KycServiceRule SERVICE = new KycServiceRule();

    @Before
    public void installCamera() {
        // The camera permission is granted and the marked picture installed again before every
        // test, so each test starts from the same frames.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        installMarkedPicture();
    }

    /** Logs in, accepts the terms and waits for the introduction. */
    private static MainActivity openIntroduction() throws InterruptedException {
        MainActivity main = TermsTest.openTerms();
        main.findViewById(R.id.consent).performClick();
        main.findViewById(R.id.buttonContinue).performClick();
        // Both checks are needed, because the destination can switch to the introduction before
        // findViewById can find its Start button.
        StartTest.idleUntil(() -> TermsTest.destination(main) == R.id.introductionFragment
                && main.findViewById(R.id.buttonStart) != null);
        return main;
    }

    /** The next selfie scan started (Robolectric lists the starts of all screens together). */
    private static Intent selfieStarted(MainActivity main) {
        // Each call takes entries off Robolectric's queue, so starts of other screens are dropped
        // and a later call only sees starts made after this one; null means the queue ran dry
        // without a selfie scan.
        for (ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult(); started != null;
                started = shadowOf(main).getNextStartedActivityForResult()) {
            if (started.intent.getComponent().getClassName().equals(SelfieActivity.class.getName())) {
                return started.intent;
            }
        }
        return null;
    }

    /** Opens the selfie scan; the camera preview's surface arrives as on a device. */
    private static SelfieActivity scan(Intent intent) {
        SelfieActivity scan = Robolectric.buildActivity(SelfieActivity.class, intent).setup().get();
        // The preview is taken as the first child of the layout's root view, so a change in that
        // layout order breaks the casts here.
        ViewGroup root = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        TextureView preview = (TextureView) root.getChildAt(0);
        // A SurfaceTexture with texture name 0 and the view's own size is handed to the listener
        // the activity installed, so the activity goes on as if its surface had been created.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        return scan;
    }

    /** Lets frames through until [activity] starts a screen of [type]; returns that start. */
    private static Intent awaitStart(Activity activity, Class<?> type) {
        // Up to 50 rounds with one camera frame per round; each round first drops queued starts of
        // other screens, and peek is used so that the wanted intent leaves the queue only once it
        // is known to match.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            while (next != null && !next.getComponent().getClassName().equals(type.getName())) {
                shadowOf(activity).getNextStartedActivity();
                next = shadowOf(activity).peekNextStartedActivity();
            }
            if (next != null) {
                return shadowOf(activity).getNextStartedActivity();
            }
            CameraStandIn.awaitFrames(1);
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The error screen for a failed automatic selfie; its dialog is the latest one. */
    private static VisionErrorActivity errorScreen(Intent scanIntent) {
        SelfieActivity scan = scan(scanIntent);
        Intent error = awaitStart(scan, VisionErrorActivity.class);
        // The error screen must be opened for the recognition models not being downloaded, and the
        // default of -1 makes a missing extra fail here too.
        assertEquals(ScanEvent.RECOGNITION_MODELS_NOT_DOWNLOADED.ordinal(), error.getIntExtra("SCANNER_ERROR_ORDINAL", -1));
        return Robolectric.buildActivity(VisionErrorActivity.class, error).setup().get();
    }

    /** Manual selfie: shutter, then the result screen with the saved selfie. */
    private static SelfieResultActivity manualSelfie(Intent manualIntent) {
        // Only the manual mode shows the shutter, so the intent must be the one that Try again
        // started.
        assertEquals("ACTION_MANUAL_MODE", manualIntent.getAction());
        SelfieActivity scan = scan(manualIntent);
        View shutter = scan.findViewById(R.id.buttonManualSelfieForeground);
        // The shutter shows only after some frames; at most 50 frames are waited for, then it is
        // clicked either way, and awaitStart fails if no result screen follows.
        for (int i = 0; i < 50 && !shutter.isShown(); i++) {
            CameraStandIn.awaitFrames(1);
        }
        shutter.performClick();
        Intent result = awaitStart(scan, SelfieResultActivity.class);
        return Robolectric.buildActivity(SelfieResultActivity.class, result).setup().get();
    }

    /** The camera shows a dark square at the centre of a picture, left half orange, right half teal. */
    static void installMarkedPicture() {
        int[] argb = new int[CameraStandIn.PICTURE_WIDTH * CameraStandIn.PICTURE_HEIGHT];
        for (int i = 0; i < argb.length; i++) {
            // x and y are offsets from the centre: with picture width W, column W/2 gives x = 0
            // and column 0 gives x = -W/2.
            int x = i % CameraStandIn.PICTURE_WIDTH - CameraStandIn.PICTURE_WIDTH / 2;
            int y = i / CameraStandIn.PICTURE_WIDTH - CameraStandIn.PICTURE_HEIGHT / 2;
            // The +0.5 puts the test between pixels, so x runs from -40 to 39 inside the square: x
            // = 39 gives 39.5 < 40, while x = 40 and x = -41 both give 40.5 and fall outside, an
            // 80 by 80 square split evenly about the centre line.
            argb[i] = Math.abs(x + 0.5) < 40 && Math.abs(y + 0.5) < 40 ? 0xFF202020 : x < 0 ? 0xFFFF8000 : 0xFF008080;
        }
        CameraStandIn.install(argb, CameraStandIn.PICTURE_WIDTH, CameraStandIn.PICTURE_HEIGHT);
    }

    /** The saved picture is portrait (or landscape) and has the camera picture's dark centre at its centre. */
    static void assertMarkedCentre(Bitmap picture, boolean portrait) {
        // The picture must be portrait exactly when asked, and a square picture counts as
        // landscape.
        assertEquals(portrait, picture.getHeight() > picture.getWidth());
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // Every channel below 64 holds only for the dark grey, whose channels are 0x20 = 32;
        // orange has red 0xFF and teal has green and blue 0x80, so a crop that puts either half at
        // the centre fails, with the pixel's hex value as the message.
        assertTrue(Integer.toHexString(centre), Color.red(centre) < 64 && Color.green(centre) < 64 && Color.blue(centre) < 64);
    }

    /** Start on the introduction, then Try again on the error screen; returns the manual selfie scan started. */
    private static Intent tryAgainInManualMode(MainActivity main) {
        main.findViewById(R.id.buttonStart).performClick();
        Intent scanIntent = selfieStarted(main);
        // The first scan from Start runs in normal mode and, without downloaded models, ends on
        // the error screen.
        assertEquals("ACTION_NORMAL", scanIntent.getAction());
        VisionErrorActivity error = errorScreen(scanIntent);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Try again sets the code 70, and replaying it into the introduction makes it start a new
        // scan, the manual one returned below.
        assertEquals(70, shadowOf(error).getResultCode());
        shadowOf(main).receiveResult(scanIntent, 70, null);
        return selfieStarted(main);
    }

    /** Try again on the error screen leads through the manual selfie to the document details. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selfieRunEndsOnTheDocumentDetailsWithTheSelfieSaved() throws Exception {
        MainActivity main = openIntroduction();
        Intent manualIntent = tryAgainInManualMode(main);
        SelfieResultActivity result = manualSelfie(manualIntent);

        SelfieScannerResult selfie = FourthlineKycApplication.repository.getKyc().getSelfie();
        assertNotNull(selfie);
        // The test runs with native graphics, so the saved bitmap holds real pixels for
        // assertMarkedCentre to read.
        assertMarkedCentre(selfie.getImage().getBitmap(), true);
        // The result screen must show the very Bitmap object kept in the repository, not a copy.
        assertSame(selfie.getImage().getBitmap(), ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) result.findViewById(R.id.imageSelfieResult)).getDrawable()).getBitmap());
        result.findViewById(R.id.buttonScannerConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // RESULT_OK from Confirm, replayed into the introduction, moves the navigation on to the
        // document details.
        shadowOf(main).receiveResult(manualIntent, Activity.RESULT_OK, null);
        StartTest.idleUntil(() -> TermsTest.destination(main) == R.id.documentDetailsFragment);
    }

    /** Retake on the result screen starts the selfie scan again. */
    @Test
    public void retakeStartsTheSelfieScanAgain() throws Exception {
        MainActivity main = openIntroduction();
        Intent manualIntent = tryAgainInManualMode(main);
        SelfieResultActivity result = manualSelfie(manualIntent);

        result.findViewById(R.id.buttonScannerRetake).performClick();
        // Retake returns 69, and after that the introduction starts a new scan in normal mode
        // rather than in manual mode.
        assertEquals(69, shadowOf(result).getResultCode());
        shadowOf(main).receiveResult(manualIntent, 69, null);
        assertEquals("ACTION_NORMAL", selfieStarted(main).getAction());
    }

    /**
     * After the activity is stopped and brought back, its private content group must hold as many
     * child views as after the first setup, so the return adds no second step view; the field is
     * read by reflection, and its name must follow the activity.
     */
    @Test
    public void returningToTheScanShowsOneStepView() throws Exception {
        MainActivity main = openIntroduction();
        main.findViewById(R.id.buttonStart).performClick();
        ActivityController<SelfieActivity> controller = Robolectric.buildActivity(SelfieActivity.class, selfieStarted(main)).setup();
        ViewGroup content = ReflectionHelpers.getField(controller.get(), "contentGroup");
        int views = content.getChildCount();

        controller.pause().stop().restart().start().resume();
        // Runs the work that the lifecycle callbacks posted before the children are counted again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(views, content.getChildCount());
    }

    /** Cancel on the error screen goes back to the introduction, which starts nothing. */
    @Test
    public void cancelOnTheErrorScreenStaysOnTheIntroduction() throws Exception {
        MainActivity main = openIntroduction();
        main.findViewById(R.id.buttonStart).performClick();
        Intent scanIntent = selfieStarted(main);
        VisionErrorActivity error = errorScreen(scanIntent);
        // The failure must also be logged under the FirebaseAnalytics tag as a selfie scanner
        // failure that carries the error name.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("selfie_scanner_failure")
                && log.msg.contains("error=recognition_models_not_downloaded")));

        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(error).getResultCode());
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_CANCELED, null);
        // The canceled result leaves the navigation on the introduction, and the empty queue shows
        // that no new scan was started.
        assertEquals(R.id.introductionFragment, TermsTest.destination(main));
        assertNull(selfieStarted(main));
    }
}
