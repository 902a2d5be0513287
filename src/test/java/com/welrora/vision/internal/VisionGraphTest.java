/*
 * Checks that the dependency graph assembles and starts on the right step. component builds the
 * shared top level from an AppModule and a WindowModule for a camera facing. Each test adds either
 * a document session module or a recording module and reads the first step from the view model's
 * step config. The callbacks are empty because only the wiring is tested. The last test calls the
 * provider factories directly to show each one draws on its module.
 */
package com.welrora.vision.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.HandlerThread;

import com.welrora.fourthlinekyc.DocumentScanError;
import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentScannerStepResult;
import com.welrora.fourthlinekyc.DocumentSide;
import com.welrora.fourthlinekyc.DocumentStepError;
import com.welrora.fourthlinekyc.DocumentType;
import com.welrora.fourthlinekyc.DocumentWarning;
import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.LivenessCheckType;
import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.MrzValidationPolicy;
import com.welrora.fourthlinekyc.ScanResult;
import com.welrora.fourthlinekyc.ScanStep;
import com.welrora.fourthlinekyc.ScannerCallback;
import com.welrora.fourthlinekyc.ScreenDataSource;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.StepCompletedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisionGraphTest {

    /**
     * The shared top level of the graph: BACK facing is used for documents and FRONT for selfies
     * here.
     */
    private static VisionComponentApi component(CameraConfig.CameraFacing facing) {
        Context context = RuntimeEnvironment.getApplication();
        return VisionComponent.builder()
                .setAppModule(new AppModule(context))
                .setWindowModule(new WindowModule(facing))
                .build();
    }

    /** A passport scan starts on the front side, found automatically by its MRZ. */
    @Test
    public void documentGraphStartsOnThePassportFront() {
        ScreenDataSource screen = new ScreenDataSource() {
            @Override
            public Rect getRegion() {
                return new Rect(10, 10, 90, 60);
            }

            @Override
            public ScanStep getImageData() {
                // A passport with every flag false and the NORMAL MRZ policy, the same scan step
                // DocumentRulesTest uses.
                return new ScanStep(DocumentType.PASSPORT, false, false, false, MrzValidationPolicy.NORMAL);
            }
        };
        ScannerCallback callback = new ScannerCallback() {
            public void onStepStarted(DocumentScannerStep step) { }
            public void onStepResult(DocumentScannerStepResult result) { }
            public void onStepCompleted(StepCompletedResult result) { }
            public void onWarnings(List<DocumentWarning> warnings) { }
            public void onStepNotAllowed(DocumentStepError error) { }
            public void onScannerError(DocumentScanError error) { }
        };
        VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> viewModel = component(CameraConfig.CameraFacing.BACK)
                .sessionComponentBuilder()
                .withModule(new SessionComponentModule(screen, Matrix::new, callback))
                .build()
                .getViewModel();

        // The expected step equals PASSPORT_FRONT in DocumentRulesTest, so both tests agree on how
        // a passport scan starts.
        assertEquals(new DocumentScannerStep(DocumentSide.FRONT, false, true), viewModel.getStepConfig().getStepType());
    }

    /** A liveness scan starts with the selfie step. */
    @Test
    public void selfieGraphStartsWithTheSelfie() {
        ScannerListener<SelfieStep, LivenessConfig, FaceWarning> listener = new ScannerListener<SelfieStep, LivenessConfig, FaceWarning>() {
            public void onStep(SelfieStep step) { }
            public void onResult(ScanResult<? extends StepResults> result) { }
            public void onScannerEvent(Scanner<SelfieStep, LivenessConfig, FaceWarning> scanner, ScanResult<? extends StepResult> result) { }
        };
        RecordingModule module = new RecordingModule(new LivenessConfig(false, false, true, LivenessCheckType.HEAD_TURN),
                () -> new Rectangle(0, 0, 100, 100), listener);
        VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> viewModel = component(CameraConfig.CameraFacing.FRONT)
                .recordingComponentBuilder()
                .withModule(module)
                .build()
                .getViewModel();

        // With HEAD_TURN liveness the first step is still SELFIE; the turn steps only come later.
        assertEquals(SelfieStep.SELFIE, viewModel.getStepConfig().getStepType());
    }

    /** The factories hand out what their module builds from what their providers give. */
    @Test
    public void factoriesGetFromTheirModules() {
        ScannerListener<SelfieStep, LivenessConfig, FaceWarning> listener = new ScannerListener<SelfieStep, LivenessConfig, FaceWarning>() {
            public void onStep(SelfieStep step) { }
            public void onResult(ScanResult<? extends StepResults> result) { }
            public void onScannerEvent(Scanner<SelfieStep, LivenessConfig, FaceWarning> scanner, ScanResult<? extends StepResult> result) { }
        };
        LivenessConfig config = new LivenessConfig(false, true, false, LivenessCheckType.NONE);
        RecordingModule module = new RecordingModule(config, () -> new Rectangle(0, 0, 100, 100), listener);
        // ConfigProvider returns the module's config object itself.
        assertSame(config, ConfigProvider.create(module).get());
        // CheckerProvider takes a ConfigProvider as its dependency; with this config, check()
        // returns true.
        assertTrue(CheckerProvider.create(module, ConfigProvider.create(module)).get().check());

        // The thread provider hands out a thread that is already started. quit stops it so it does
        // not outlive the test.
        HandlerThread thread = HandlerThreadProvider.create(new WindowModule(CameraConfig.CameraFacing.FRONT)).get();
        assertTrue(thread.isAlive());
        thread.quit();
    }
}
