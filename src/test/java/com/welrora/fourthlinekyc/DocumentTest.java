package com.welrora.fourthlinekyc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.welrora.fourthlinekyc.data.Kyc;
import com.welrora.fourthlinekyc.view.DocumentTypeItemView;
import com.welrora.fourthlinekyc.view.FourthlineTextInput;
import com.welrora.fourthlinekyc.view.ScrollViewDocumentType;
import com.welrora.host.CameraStandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import nl.robeco.identificatie.R;

@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    private static final String SCAN_SCREEN = "com.welrora.fourthlinekyc.scanner.document.DocumentActivity";

    @ClassRule
    public static final KycServiceRule SERVICE = new KycServiceRule();

    /** Logs in from the app's start and opens the document details screen. */
    private static MainActivity documentDetails() throws InterruptedException {
        MainActivity activity = StartTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse("nl.robeco.identificatie://login?code=ABCD1234")));
        StartTest.idleUntil(() -> destination(activity) == R.id.termsAndConditionsFragment);
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.documentDetailsFragment);
        StartTest.idleUntil(() -> activity.findViewById(R.id.countriesInput) != null);
        return activity;
    }

    private static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** Picks the country and the type, presses Continue and returns the scan screen's intent. */
    private static Intent choose(MainActivity activity, String country, DocumentType type) throws InterruptedException {
        FourthlineTextInput input = activity.findViewById(R.id.countriesInput);
        input.setText(country);
        StartTest.idleUntil(() -> activity.findViewById(R.id.documentTypesContainer).getVisibility() == View.VISIBLE);
        ScrollViewDocumentType types = activity.findViewById(R.id.documentTypesContainer);
        for (Iterator<DocumentTypeItemView> items = types.getDocumentItemViews().iterator(); items.hasNext(); ) {
            DocumentTypeItemView item = items.next();
            if (item.getType() == type) {
                item.performClick();
            }
        }
        activity.findViewById(R.id.buttonContinue).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Opens the scan screen of the intent with the camera permission granted. */
    private static ActivityController<Activity> scanScreen(Intent intent) throws ClassNotFoundException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(SCAN_SCREEN);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void franceAndIdCardScanAFrenchIdCard() throws Exception {
        Intent scan = choose(documentDetails(), "France", DocumentType.ID_CARD);

        assertEquals(SCAN_SCREEN, scan.getComponent().getClassName());
        assertEquals(DocumentType.FRENCH_ID_CARD.ordinal(), scan.getIntExtra("name", -1));
    }

    @Test
    public void automaticScanKeepsTheMrzFieldsInTheDocument() throws Exception {
        Activity screen = scanScreen(choose(documentDetails(), "Netherlands", DocumentType.PASSPORT)).get();
        ScannerCallback engine = ReflectionHelpers.getField(screen, "callback");
        DocumentScannerStep front = new DocumentScannerStep(DocumentSide.FRONT, false, true);

        engine.onStepStarted(front);
        engine.onStepResult(new DocumentScannerStepResult(new ScanImage(Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888)),
                new DocumentScannerStepMetadata(new Date(), null, DocumentSide.FRONT, false)));
        engine.onStepCompleted(new StepCompletedResult(null, new MrzInfoDetails("P<UTO", Collections.emptyList(), "L898902C3", "740812", "120415")));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Kyc.Document document = FourthlineKycApplication.repository.getKyc().getDocument();
        assertEquals(DocumentType.PASSPORT, document.getType());
        assertEquals("L898902C3", document.getDocumentNumber());
        assertEquals(new GregorianCalendar(1974, 7, 12).getTime(), document.getDateOfBirth());
        assertEquals(new GregorianCalendar(2012, 3, 15).getTime(), document.getExpirationDate());
        assertEquals(1, document.getStepResults().size());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void returningToTheScanShowsOneStepView() throws Exception {
        ActivityController<Activity> controller = scanScreen(choose(documentDetails(), "Netherlands", DocumentType.PASSPORT));
        ViewGroup overlay = ReflectionHelpers.getField(controller.get(), "overlayContainer");
        int views = overlay.getChildCount();

        controller.pause().stop().restart().start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(views, overlay.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void manualPassportScanSavesTheImageAndOpensNfcDetails() throws Exception {
        SelfieTest.installMarkedPicture();
        MainActivity main = documentDetails();
        Intent scan = choose(main, "Netherlands", DocumentType.PASSPORT);
        Activity screen = scanScreen(scan).get();
        // The display hands the preview its surface, which opens the camera.
        TextureView preview = (TextureView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        CameraStandIn.awaitFrames(3);

        // Without recognition models the snapshot is taken by hand, then confirmed.
        View snapshot = screen.findViewById(R.id.buttonTakeSnapshot);
        StartTest.idleUntil(() -> snapshot.getVisibility() == View.VISIBLE);
        snapshot.performClick();
        CameraStandIn.awaitFrames(2);
        StartTest.idleUntil(() -> screen.findViewById(R.id.buttonScannerConfirm).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.buttonScannerConfirm).performClick();
        StartTest.idleUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Kyc.Document document = FourthlineKycApplication.repository.getKyc().getDocument();
        assertEquals(DocumentType.PASSPORT, document.getType());
        SelfieTest.assertMarkedCentre(document.getStepResults().values().iterator().next().getImage().getBitmap(), false);

        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, null);
        StartTest.idleUntil(() -> destination(main) == R.id.nfcDetailsFragment);
    }
}
