/*
 * Builds the document-scanning graph with test overrides and drives its view model with camera
 * frames to check the scanner's rules. start wires several pieces: a fixed screen region and scan
 * step, a callback that appends every notification to heard, an app module whose clock is the
 * mutable Clock, and a session module whose recognizer returns reads for each frame. Tests set the
 * CameraStandIn picture and reads before start, move clock.now to cross time limits, and call
 * awaitFrames before reading heard. Because heard keeps arrival order, most asserts compare whole
 * sequences.
 */
package com.welrora.vision.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;

import com.welrora.fourthlinekyc.DocumentScanError;
import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentScannerStepResult;
import com.welrora.fourthlinekyc.DocumentSide;
import com.welrora.fourthlinekyc.DocumentStepError;
import com.welrora.fourthlinekyc.DocumentType;
import com.welrora.fourthlinekyc.DocumentWarning;
import com.welrora.fourthlinekyc.MrzInfo;
import com.welrora.fourthlinekyc.MrzValidationError;
import com.welrora.fourthlinekyc.MrzValidationPolicy;
import com.welrora.fourthlinekyc.ScanStep;
import com.welrora.fourthlinekyc.ScannerCallback;
import com.welrora.fourthlinekyc.ScreenDataSource;
import com.welrora.fourthlinekyc.StepCompletedResult;
import com.welrora.fourthlinekyc.TimestampProvider;
import com.welrora.host.CameraStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The document scanner's rules on camera frames (CameraStandIn), with the MRZ reads handed in
 * through the recognizer and a test clock; each test reads what ScannerCallback heard.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentRulesTest {
    /**
     * The step heard first when a passport scan starts; asserts compare heard entries with it by
     * equals.
     */
    private static final DocumentScannerStep PASSPORT_FRONT = new DocumentScannerStep(DocumentSide.FRONT, false, true);
    /**
     * Two MRZ lines joined by a newline. mrz() uses them as both the read text and the MrzInfo
     * text.
     */
    private static final String MRZ = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F1204159ZE184226B<<<<<10";

    /**
     * The app module in start hands out this object, so writing clock.now between frames moves the
     * scanner's time.
     */
    private final Clock clock = new Clock();
    /** What the recognizer reads in every frame; null leaves ML Kit's recognizer (models unavailable). */
    private List<RecognitionResult> reads = Collections.emptyList();
    /**
     * Every callback argument in arrival order: steps, step results, completed results, warning
     * lists and errors.
     */
    private final List<Object> heard = new ArrayList<>();
    private VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> scanner;

    static final class Clock extends TimestampProvider {
        /**
         * Reads during start see this value, so a test time of 1_500 is 500 ms after the first
         * frames.
         */
        long now = 1_000;

        @Override
        public long now() {
            return now;
        }
    }

    /**
     * Builds the graph, creates the camera surface and waits two frames. By the time it returns,
     * the first step and whatever those frames produced are already in heard.
     * CameraStandIn.install must run first. reads is read again on every frame, so changing it
     * after start affects later frames.
     */
    private void start(DocumentType type) {
        ScreenDataSource screen = new ScreenDataSource() {
            @Override
            public Rect getRegion() {
                return new Rect(20, 20, 300, 220);
            }

            @Override
            public ScanStep getImageData() {
                // Only the document type varies between tests; the flags stay false and the MRZ
                // policy stays NORMAL.
                return new ScanStep(type, false, false, false, MrzValidationPolicy.NORMAL);
            }
        };
        ScannerCallback callback = new ScannerCallback() {
            public void onStepStarted(DocumentScannerStep step) { heard.add(step); }
            public void onStepResult(DocumentScannerStepResult result) { heard.add(result); }
            public void onStepCompleted(StepCompletedResult result) { heard.add(result); }
            public void onWarnings(List<DocumentWarning> warnings) { heard.add(warnings); }
            public void onStepNotAllowed(DocumentStepError error) { heard.add(error); }
            public void onScannerError(DocumentScanError error) { heard.add(error); }
        };
        AppModule app = new AppModule(RuntimeEnvironment.getApplication()) {
            @Override
            public TimestampProvider provideTimestampProvider() {
                return clock;
            }
        };
        SessionComponentModule session = new SessionComponentModule(screen, Matrix::new, callback) {
            @Override
            public MrzDocumentDetector provideMrzRecognizer() {
                // A null reads falls back to the module's own recognizer, the case where the
                // recognition models are unavailable.
                if (reads == null) return super.provideMrzRecognizer();
                return new MrzDocumentDetector(new BaseRecognizer() {
                    @Override
                    protected Object recognize(FrameInput input, Function1 transform, Continuation continuation) {
                        // A new list per frame, so nothing the scanner does to it reaches the
                        // test's reads.
                        return new ArrayList<>(reads);
                    }

                    @Override
                    public void close() {
                    }
                });
            }
        };
        scanner = VisionComponent.builder()
                .setAppModule(app)
                .setWindowModule(new WindowModule(CameraConfig.CameraFacing.BACK))
                .build()
                .sessionComponentBuilder()
                .withModule(session)
                .build()
                .getViewModel();
        // Creating the surface starts the camera session; frames then come from CameraStandIn.
        scanner.onSurfaceCreated(new SurfaceTexture(0));
        CameraStandIn.awaitFrames(2);
    }

    /**
     * Wraps MRZ in a read whose MrzInfo carries the given validation errors; with no arguments,
     * the read passes every check.
     */
    private static RecognitionResult mrz(MrzValidationError... errors) {
        return new RecognitionResult.MrzResult<>(MRZ, new MrzInfo(MRZ, Arrays.asList(errors)));
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Object event : heard) {
            if (type.isInstance(event)) n++;
        }
        return n;
    }

    /** A dark frame is reported as DOCUMENT_TOO_DARK before anything is recognized in it. */
    @Test
    public void darkFrameWarnsTooDark() {
        // Every pixel is opaque, with each colour channel at 0x10, so the whole frame is nearly
        // black.
        int[] dark = new int[CameraStandIn.PICTURE_WIDTH * CameraStandIn.PICTURE_HEIGHT];
        Arrays.fill(dark, 0xFF101010);
        CameraStandIn.install(dark, CameraStandIn.PICTURE_WIDTH, CameraStandIn.PICTURE_HEIGHT);
        // A clean MRZ read is available, so zero results shows the darkness check comes before
        // recognition.
        reads = Collections.singletonList(mrz());

        start(DocumentType.PASSPORT);

        // Warnings arrive as a list, so the expected heard entry is a one-element list.
        assertTrue(heard.contains(Collections.singletonList(DocumentWarning.DOCUMENT_TOO_DARK)));
        assertEquals(0, count(DocumentScannerStepResult.class));
    }

    /**
     * An MRZ read with one failed check is held back for 500 ms waiting for a cleaner read, then
     * released as the step's result; its MRZ comes with the completed scan.
     */
    @Test
    public void mrzWithOneErrorIsHeldFor500Ms() {
        CameraStandIn.install();
        RecognitionResult read = mrz(MrzValidationError.INVALID_DOCUMENT_NUMBER_CHECKSUM);
        reads = Collections.singletonList(read);

        start(DocumentType.PASSPORT);
        // 1_499 is 499 ms after the first read, one short of the hold, so no result is released
        // yet.
        clock.now = 1_499;
        CameraStandIn.awaitFrames(2);
        assertEquals(0, count(DocumentScannerStepResult.class));

        // At exactly 500 ms the held read is released as one result.
        clock.now = 1_500;
        CameraStandIn.awaitFrames(2);
        assertEquals(1, count(DocumentScannerStepResult.class));

        // moveToNext completes the step. The last entry after one more frame is the
        // StepCompletedResult, and assertSame requires the MrzInfo object from the read itself.
        scanner.moveToNext();
        CameraStandIn.awaitFrames(1);
        StepCompletedResult completed = (StepCompletedResult) heard.get(heard.size() - 1);
        assertSame(((RecognitionResult.MrzResult<?>) read).getMrz(), completed.getMrzInfo());
    }

    /** After a snapshot of the ID card's front, moving on starts the back. */
    @Test
    public void advanceAfterResultStartsTheNextSide() {
        CameraStandIn.install();
        start(DocumentType.ID_CARD);
        // reads is empty here, so only the snapshot can give the ID card front its result.
        scanner.takeSnapshot();
        CameraStandIn.awaitFrames(2);

        scanner.moveToNext();

        // For an ID card, the front step differs from PASSPORT_FRONT in its last flag. The back
        // step follows the result directly, with no StepCompletedResult heard in between.
        assertEquals(Arrays.asList(
                new DocumentScannerStep(DocumentSide.FRONT, false, false),
                heard.get(1),
                new DocumentScannerStep(DocumentSide.BACK, false, true)), heard);
        assertTrue(heard.get(1) instanceof DocumentScannerStepResult);
    }

    /** Resetting a step that has a result starts the same step again, which scans anew. */
    @Test
    public void resetAfterResultRestartsTheStep() {
        CameraStandIn.install();
        reads = Collections.singletonList(mrz());
        start(DocumentType.PASSPORT);

        // The first step already has a result from the clean read during start. After reset, the
        // same step starts again and the next frames give a second result.
        scanner.resetCurrentStep();
        CameraStandIn.awaitFrames(2);

        assertEquals(PASSPORT_FRONT, heard.get(0));
        assertTrue(heard.get(1) instanceof DocumentScannerStepResult);
        assertEquals(PASSPORT_FRONT, heard.get(2));
        assertTrue(heard.get(3) instanceof DocumentScannerStepResult);
    }

    /** Moving on or resetting before the step has a result is refused. */
    @Test
    public void advanceAndResetWithoutResultAreNotAllowed() {
        CameraStandIn.install();
        start(DocumentType.PASSPORT);

        // Both calls come right after start, before any result exists. Each one is answered with
        // its own DocumentStepError and nothing else.
        scanner.moveToNext();
        scanner.resetCurrentStep();

        assertEquals(Arrays.asList(PASSPORT_FRONT,
                DocumentStepError.MOVE_TO_NEXT_STEP_NOT_ALLOWED,
                DocumentStepError.RESET_CURRENT_STEP_NOT_ALLOWED), heard);
    }

    /** Without ML Kit's models the automatic step turns manual: the shutter takes the picture. */
    @Test
    public void withoutRecognitionModelsTheShutterTakesThePicture() {
        CameraStandIn.install();
        // With reads null, the module's own recognizer is used, which reports that its models are
        // missing.
        reads = null;
        start(DocumentType.PASSPORT);
        scanner.takeSnapshot();
        CameraStandIn.awaitFrames(2);

        assertEquals(PASSPORT_FRONT, heard.get(0));
        // The missing-models warning follows the step start. Exactly three entries means no error
        // or timeout follows, and the snapshot alone gives the result.
        assertEquals(Collections.singletonList(DocumentWarning.RECOGNITION_MODELS_NOT_DOWNLOADED), heard.get(1));
        assertTrue(heard.get(2) instanceof DocumentScannerStepResult);
        assertEquals(3, heard.size());
    }

    /** An automatic step that finds nothing for 30 seconds ends with TIMEOUT. */
    @Test
    public void automaticStepTimesOutAfter30Seconds() {
        CameraStandIn.install();
        start(DocumentType.PASSPORT);
        // 29_999 ms after the start time is one ms short of the limit: only the starting step has
        // been heard.
        clock.now += 29_999;
        CameraStandIn.awaitFrames(1);
        assertEquals(Collections.singletonList(PASSPORT_FRONT), heard);

        // At exactly 30_000 ms, the next frame ends the step with TIMEOUT.
        clock.now += 1;
        CameraStandIn.awaitFrames(1);

        assertEquals(Arrays.asList(PASSPORT_FRONT, DocumentScanError.TIMEOUT), heard);
    }
}
