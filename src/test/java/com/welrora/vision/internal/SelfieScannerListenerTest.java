/*
 * Checks how SelfieScannerListener turns the engine's ScanResult callbacks into
 * SelfieScannerCallback calls. headTurnScan builds the recording graph around a listener that
 * wraps callback. The tests fetch it back through getScannerCallback, so they call the instance
 * the view model holds. No surface is created and no frames run. Each test calls the listener
 * methods directly in a chosen order and compares what reached the calls list.
 */
package com.welrora.vision.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.LivenessCheckType;
import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.ScanEvent;
import com.welrora.fourthlinekyc.ScanImage;
import com.welrora.fourthlinekyc.ScanMetadata;
import com.welrora.fourthlinekyc.ScanResult;
import com.welrora.fourthlinekyc.SelfieScannerCallback;
import com.welrora.fourthlinekyc.SelfieScannerResult;
import com.welrora.fourthlinekyc.SelfieStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

/**
 * The selfie listener of the recording graph, fed the engine's own result types.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfieScannerListenerTest {
    /**
     * Every SelfieScannerCallback argument in arrival order.
     */
    private final List<Object> calls = new ArrayList<>();

    private final SelfieScannerCallback callback = new SelfieScannerCallback() {
        public void onStepChanged(SelfieStep step) { calls.add(step); }
        public void setWarnings(List<? extends FaceWarning> warnings) { calls.add(warnings); }
        public void onError(ScanEvent error) { calls.add(error); }
        public void onResult(SelfieScannerResult result) { calls.add(result); }
    };

    /** The listener the engine calls: the one inside the view model of the recording graph. */
    private VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> headTurnScan() {
        // The config and area only have to let the graph build; the tests drive the listener by
        // hand.
        RecordingModule module = new RecordingModule(new LivenessConfig(false, false, true, LivenessCheckType.HEAD_TURN),
                () -> new Rectangle(0, 0, 100, 100), new SelfieScannerListener(callback));
        return VisionComponent.builder()
                .setAppModule(new AppModule(RuntimeEnvironment.getApplication()))
                .setWindowModule(new WindowModule(CameraConfig.CameraFacing.FRONT))
                .build()
                .recordingComponentBuilder()
                .withModule(module)
                .build()
                .getViewModel();
    }

    /**
     * A 4x4 bitmap: the asserts compare images by identity, so size and content do not matter.
     */
    private static ScanImage image() {
        return new ScanImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    }

    /** Steps and warnings are passed on; the result carries the first step's image as the selfie. */
    @Test
    public void stepsWarningsAndTheSelfieReachTheScreen() {
        VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> scan = headTurnScan();
        ScannerListener<SelfieStep, LivenessConfig, FaceWarning> listener = scan.getScannerCallback();
        List<FaceWarning> warnings = Arrays.asList(FaceWarning.EYES_CLOSED, FaceWarning.DEVICE_NOT_STEADY);
        ScanImage selfie = image();
        Date timestamp = new Date(1_000L);
        URI video = URI.create("file:///video.mp4");

        listener.onStep(SelfieStep.SELFIE);
        // A warning failure becomes one setWarnings call with the same list.
        listener.onScannerEvent(scan, new ScanResult.Failure(new ScanException.WarningException(warnings, null)));
        // A step's image success gives no callback call of its own; the five-call count below
        // depends on that.
        listener.onScannerEvent(scan, new ScanResult.Success<>(new StepResult.ImageResult(selfie)));
        listener.onStep(SelfieStep.TURN_HEAD_LEFT);
        listener.onStep(SelfieStep.TURN_HEAD_RIGHT);
        // Three images plus metadata and a video URI. The listener takes the first image as the
        // selfie and passes the metadata and URI on.
        listener.onResult(new ScanResult.Success<>(new StepResults(Arrays.asList(
                new StepResult.ImageResult(selfie), new StepResult.ImageResult(image()), new StepResult.ImageResult(image())),
                new ScanMetadata(timestamp, new Pair<>(52.0, 4.9)), video)));

        assertEquals(Arrays.asList(SelfieStep.SELFIE, warnings, SelfieStep.TURN_HEAD_LEFT, SelfieStep.TURN_HEAD_RIGHT), calls.subList(0, 4));
        SelfieScannerResult result = (SelfieScannerResult) calls.get(4);
        assertSame(selfie, result.getImage());
        assertEquals(timestamp, result.getMetadata().getTimestamp());
        assertEquals(new Pair<>(52.0, 4.9), result.getMetadata().getLocation());
        assertEquals(video, result.getVideoUrl());
        // Five calls: the three steps, the warnings and the result, with nothing for the image
        // event.
        assertEquals(5, calls.size());
    }

    /** The first error ends the scan for the screen: it is reported once, later events are dropped. */
    @Test
    public void theFirstErrorIsTheLastEvent() {
        VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> scan = headTurnScan();
        ScannerListener<SelfieStep, LivenessConfig, FaceWarning> listener = scan.getScannerCallback();

        listener.onStep(SelfieStep.SELFIE);
        // The missing-models failure is mapped to ScanEvent.RECOGNITION_MODELS_NOT_DOWNLOADED and
        // sent to onError. After that, the timeout, the warning and the next step produce no
        // calls.
        listener.onScannerEvent(scan, new ScanResult.Failure(ScanException.ModelsNotDownloadedError.INSTANCE));
        listener.onScannerEvent(scan, new ScanResult.Failure(ScanException.TimeoutError.INSTANCE));
        listener.onScannerEvent(scan, new ScanResult.Failure(new ScanException.WarningException(Collections.singletonList(FaceWarning.EYES_CLOSED), null)));
        listener.onStep(SelfieStep.TURN_HEAD_LEFT);

        assertEquals(Arrays.asList(SelfieStep.SELFIE, ScanEvent.RECOGNITION_MODELS_NOT_DOWNLOADED), calls);
    }
}
