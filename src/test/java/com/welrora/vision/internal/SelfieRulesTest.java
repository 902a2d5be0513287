/*
 * Builds the recording graph with a test clock and a recognizer that returns faces on every frame,
 * then drives it with CameraStandIn frames. start wires a listener that sorts notifications into
 * steps, events and final results, so each test asserts on the stream it cares about. The @Before
 * method installs the camera picture before any start. Changing faces or now between awaitFrames
 * calls changes what later frames see.
 */
package com.welrora.vision.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.media.Image;

import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.LivenessCheckType;
import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.ScanResult;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.TimestampProvider;
import com.welrora.host.CameraStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The selfie scanner's rules on camera frames (CameraStandIn), with the faces handed in through
 * the face recognizer and a test clock; each test reads what the ScannerListener heard.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfieRulesTest {
    /**
     * The detection area handed to the recording module. The manual-selfie test expects a bitmap
     * of the same 240-pixel width.
     */
    private static final Rectangle AREA = new Rectangle(0, 0, 240, 240);

    /**
     * Read by the timestamp provider on every call, so raising it moves the scanner's time; 21_000
     * is 20 s after the start time.
     */
    private long now = 1_000;
    /** What the face recognizer finds in every frame. */
    private List<DetectionResult> faces = Collections.emptyList();
    private final List<SelfieStep> steps = new ArrayList<>();
    /**
     * Per-frame ScanResults from onScannerEvent, such as warning and timeout failures.
     */
    private final List<ScanResult<?>> events = new ArrayList<>();
    /**
     * Final ScanResults from onResult; the scan has ended once one is here.
     */
    private final List<ScanResult<?>> results = new ArrayList<>();
    private VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> scanner;

    @Before
    public void installCamera() {
        CameraStandIn.install();
    }

    /**
     * Wires the listener, the clock and the recognizer into the recording graph, creates the
     * surface and waits two frames. The first steps are therefore in steps when it returns.
     */
    private void start(LivenessConfig config) {
        ScannerListener<SelfieStep, LivenessConfig, FaceWarning> listener = new ScannerListener<SelfieStep, LivenessConfig, FaceWarning>() {
            public void onStep(SelfieStep step) { steps.add(step); }
            public void onResult(ScanResult<? extends StepResults> result) { results.add(result); }
            public void onScannerEvent(Scanner<SelfieStep, LivenessConfig, FaceWarning> scanner, ScanResult<? extends StepResult> result) { events.add(result); }
        };
        AppModule app = new AppModule(RuntimeEnvironment.getApplication()) {
            @Override
            public TimestampProvider provideTimestampProvider() {
                // A new provider per call, but each one reads the test's now field, so all of them
                // share one time.
                return new TimestampProvider() {
                    @Override
                    public long now() {
                        return now;
                    }
                };
            }
        };
        RecordingModule recording = new RecordingModule(config, () -> AREA, listener) {
            @Override
            public Recognizer createRecognizer(DetectionAreaProvider detectionAreaProvider) {
                return new Recognizer(detectionAreaProvider) {
                    @Override
                    public Object process(Image input, Continuation<? super List<DetectionResult>> continuation) {
                        // A copy per frame of whatever faces holds at that moment.
                        return new ArrayList<>(faces);
                    }
                };
            }
        };
        scanner = VisionComponent.builder()
                .setAppModule(app)
                .setWindowModule(new WindowModule(CameraConfig.CameraFacing.FRONT))
                .build()
                .recordingComponentBuilder()
                .withModule(recording)
                .build()
                .getViewModel();
        scanner.onSurfaceCreated(new SurfaceTexture(0));
        CameraStandIn.awaitFrames(2);
    }

    /**
     * One fast detection of a 120-pixel square inside AREA with the given eye state and yaw. In
     * the head-turn test, a negative yaw passes the left turn and a positive yaw the right turn.
     */
    private static List<DetectionResult> face(boolean eyesOpen, float yaw) {
        return Collections.singletonList(new DetectionResult.FastDetection(new Rectangle(60, 60, 180, 180), eyesOpen, yaw));
    }

    /**
     * Head-turn liveness: a face looking ahead gives the selfie, a face turned left and then right
     * the two turns; the scan ends with the three pictures.
     */
    @Test
    public void headTurnStepsFollowTheFace() {
        faces = face(true, 0f);
        // A face looking ahead from the first frames means SELFIE is passed and TURN_HEAD_LEFT has
        // started by the time start returns.
        start(new LivenessConfig(false, false, false, LivenessCheckType.HEAD_TURN));
        assertEquals(Arrays.asList(SelfieStep.SELFIE, SelfieStep.TURN_HEAD_LEFT), steps);

        faces = face(true, -30f);
        CameraStandIn.awaitFrames(2);
        assertEquals(Arrays.asList(SelfieStep.SELFIE, SelfieStep.TURN_HEAD_LEFT, SelfieStep.TURN_HEAD_RIGHT), steps);
        assertTrue(results.isEmpty());

        faces = face(true, 30f);
        CameraStandIn.awaitFrames(2);
        // The single final Success holds StepResults with one picture per step: selfie, left and
        // right.
        StepResults done = (StepResults) ((ScanResult.Success<?>) results.get(0)).getValue();
        assertEquals(3, done.getStepResults().size());
        assertEquals(1, results.size());
    }

    /** A face with closed eyes gives no selfie but the EYES_CLOSED warning. */
    @Test
    public void closedEyesWarn() {
        faces = face(false, 0f);
        start(new LivenessConfig(false, false, false, LivenessCheckType.NONE));

        // Closed eyes arrive as a Failure event whose error is a WarningException carrying the
        // warning list, not as a result.
        ScanResult.Failure failure = (ScanResult.Failure) events.get(0);
        assertEquals(Collections.singletonList(FaceWarning.EYES_CLOSED),
                ((ScanException.WarningException) failure.getError()).getWarnings());
        assertTrue(results.isEmpty());
    }

    /**
     * With the timeout fallback, an automatic selfie that finds no face for 20 seconds times out
     * and turns into the manual selfie, whose snapshot ends the scan with a picture.
     */
    @Test
    public void selfieTimeoutTurnsIntoManualSelfie() {
        // No faces are set, so the automatic selfie never finds one; this config makes its timeout
        // fall back to MANUAL_SELFIE.
        start(new LivenessConfig(true, false, true, LivenessCheckType.NONE));
        // Exactly 20_000 ms after the start time reaches the selfie limit; one frame is enough to
        // see it.
        now += 20_000;
        CameraStandIn.awaitFrames(1);

        assertEquals(Arrays.asList(SelfieStep.SELFIE, SelfieStep.MANUAL_SELFIE), steps);
        assertEquals(ScanException.TimeoutError.INSTANCE, ((ScanResult.Failure) events.get(0)).getError());

        // The manual step takes its picture on the shutter call. The next frames end the scan with
        // one result.
        scanner.takeSnapshot();
        CameraStandIn.awaitFrames(2);
        StepResults done = (StepResults) ((ScanResult.Success<?>) results.get(0)).getValue();
        assertEquals(240, done.getStepResults().get(0).getImage().getBitmap().getWidth());
    }
}
