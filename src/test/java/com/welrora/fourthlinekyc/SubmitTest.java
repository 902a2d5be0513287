/*
 * Checks the last steps of the flow. Setup initializes WorkManager, logs in through a link, waits
 * until the repository has a configuration, saves a kyc with an 8 by 8 selfie and device metadata,
 * enables location with a fix at 52.3676, 4.9041, and navigates straight to the location screen.
 * Each test then presses Continue and Upload through continueToSubmit and polls with waitFor until
 * the navigation reaches the confirmation screen. It reads what the service stored under the
 * verification id of the access token. The activity field holds that one MainActivity for the
 * whole test, and navController and destination read its navigation state.
 */
package com.welrora.fourthlinekyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavController;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.navigation.Navigation;

import com.welrora.fourthlinekyc.data.DeviceMetadata;
import com.welrora.fourthlinekyc.data.Kyc;
import com.welrora.fourthlinekyc.data.KycDataSource;
import com.welrora.host.FusedLocationStandIn;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import nl.robeco.identificatie.R;

/**
 * From the location screen (after login, with a filled kyc) through the upload to the
 * confirmation screen, against the KYC service and fused location stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FusedLocationStandIn.class)
public class SubmitTest {
    /**
     * A single service serves the class; refuseUploads and uploadsOf act on its state.
     */
    @ClassRule
    public static final KycServiceRule SERVICE = new KycServiceRule();
    private MainActivity activity;

    @Before
    public void logInAndOpenLocation() throws Exception {
        // Robolectric starts no content provider, so WorkManager's startup initializer does not run;
        // each test's application gets its own WorkManager. Robolectric leaves the application's
        // process name unset, so it is named for WorkManager's default-process check.
        Application application = RuntimeEnvironment.getApplication();
        // Clears the WorkManager left by an earlier test, since initialize accepts only one
        // instance.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(application, new Configuration.Builder().setDefaultProcessName(application.getPackageName()).build());
        activity = StartTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse("nl.robeco.identificatie://login?code=ABCD1234")));
        // The login runs through the looper and a service call, so the repository is polled until
        // it has a configuration.
        waitFor(() -> loggedIn(FourthlineKycApplication.repository));

        KycDataSource repository = FourthlineKycApplication.repository;
        Bitmap selfie = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Only a selfie and metadata are saved, with no document and no NFC data;
        // nfcDataWithoutAPhotoListsNoPhoto adds those itself.
        repository.saveKyc(new Kyc(new SelfieScannerResult(new ScanImage(selfie), new SelfieMetadata(new Date(), null), null), null, null,
                new DeviceMetadata("nl", "NLD", "Test phone", null, null, null, null, null, false, null)));

        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This is the fix that the location screen gets, and the upload test looks for these very
        // numbers in idDocument.json.
        FusedLocationStandIn.deliver(52.3676, 4.9041);

        // The earlier screens are skipped, and the saved kyc provides what they would have filled
        // in.
        navController().navigate(R.id.locationFragment);
        idle();
    }

    @Test
    public void uploadsWithTheLocationAndReachesConfirmation() throws Exception {
        continueToSubmit();
        waitFor(() -> destination() == R.id.confirmationFragment);

        File uploads = SERVICE.service.uploadsOf(verificationId());
        String idDocument = uploadedIdDocument();
        assertTrue(idDocument, idDocument.contains("\"Latitude\":52.3676"));
        assertTrue(idDocument, idDocument.contains("\"Longitude\":4.9041"));
        // selfie.jpg must not be empty, and after the upload the location subscription must have
        // been released.
        assertTrue(new File(uploads, "selfie.jpg").length() > 0);
        assertFalse(FusedLocationStandIn.subscribed());
    }

    @Test
    public void nfcDataWithoutAPhotoListsNoPhoto() throws Exception {
        KycDataSource repository = FourthlineKycApplication.repository;
        Kyc kyc = repository.getKyc();
        // A passport with an empty map, number XA1234567 and a DocumentData of an empty list gives
        // NFC data with no photo, so idDocument.json must not name nfcPhoto.jpg.
        repository.saveKyc(kyc.copy(kyc.getSelfie(), new Kyc.Document(DocumentType.PASSPORT, new HashMap<>(), null, "XA1234567", null, null, null),
                new DocumentData(Collections.emptyList()), kyc.getMetadata()));
        continueToSubmit();
        waitFor(() -> destination() == R.id.confirmationFragment);

        String idDocument = uploadedIdDocument();
        assertFalse(idDocument, idDocument.contains("nfcPhoto.jpg"));
    }

    @Test
    public void refusedUploadShowsTheErrorDialogAndRetrySucceeds() throws Exception {
        // The service refuses exactly one upload: the first attempt fails and the retry from the
        // dialog goes through.
        SERVICE.service.refuseUploads(1);
        continueToSubmit();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.submit_error_title), ((TextView) dialog.findViewById(R.id.errorTitle)).getText().toString());
        // After the failure the user stays on the submit screen, and the dialog's positive button
        // retries from there.
        assertEquals(R.id.submitFragment, destination());

        dialog.findViewById(R.id.positiveButton).performClick();
        waitFor(() -> destination() == R.id.confirmationFragment);
        assertTrue(new File(SERVICE.service.uploadsOf(verificationId()), "idDocument.json").exists());
    }

    @Test
    public void closingTheConfirmationClearsTheRepositoryAndTheSession() throws Exception {
        continueToSubmit();
        waitFor(() -> destination() == R.id.confirmationFragment);

        // Back on the confirmation screen finishes the activity and clears both the stored kyc and
        // the session.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(FourthlineKycApplication.repository.getKyc().getSelfie());
        assertNull(FourthlineKycApplication.securityManager.getSession());
    }

    @Test
    public void leavingAndReturningDuringTheUploadFinishesOnce() throws Exception {
        // A pause and resume during the upload must neither crash the main thread nor keep it from
        // reaching the confirmation screen.
        withoutCrash(() -> {
            continueToSubmit();
            pauseAndResume();
            waitFor(() -> destination() == R.id.confirmationFragment);
        });
    }

    @Test
    public void leavingAndReturningWithoutAFixWaitsOnce() throws Exception {
        // FusedLocationStandIn.reset() runs before the steps; after the pause and resume, the
        // looper clock is moved on 31 seconds so that delayed work posted within that span runs
        // before the wait for confirmation.
        FusedLocationStandIn.reset();
        withoutCrash(() -> {
            continueToSubmit();
            pauseAndResume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            waitFor(() -> destination() == R.id.confirmationFragment);
        });
    }

    private interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while collecting the main thread's uncaught exceptions, of which there must be none. */
    private static void withoutCrash(Steps steps) throws Exception {
        // The handler is set on the thread running the test and restored in finally, so a failing
        // step still leaves the thread as it was and its exception takes precedence over the crash
        // list.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        main.setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            steps.run();
        } finally {
            main.setUncaughtExceptionHandler(previous);
        }
        // An empty ArrayList equals Collections.emptyList(), and a non-empty one lists the crashes
        // in the failure message.
        assertEquals(Collections.emptyList(), crashes);
    }

    /** The submit screen pauses and resumes, as when the user leaves the app and comes back. */
    private void pauseAndResume() {
        // The fragment for the current destination is the nav host's primary navigation fragment.
        FragmentManager fragments = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        Fragment submit = fragments.getPrimaryNavigationFragment();
        // Capping at STARTED moves the fragment down to paused, and raising the cap to RESUMED
        // brings it back; commitNow applies each step at once.
        fragments.beginTransaction().setMaxLifecycle(submit, Lifecycle.State.STARTED).commitNow();
        fragments.beginTransaction().setMaxLifecycle(submit, Lifecycle.State.RESUMED).commitNow();
    }

    private void continueToSubmit() throws Exception {
        // Still on the location screen, and the button must be enabled before it is clicked.
        assertEquals(R.id.locationFragment, destination());
        assertTrue(activity.findViewById(R.id.buttonContinueAndUpload).isEnabled());
        activity.findViewById(R.id.buttonContinueAndUpload).performClick();
        idle();
        // The click must land on the submit screen within one idle.
        assertEquals(R.id.submitFragment, destination());
    }

    /** The metadata part of the last upload, as the service received it. */
    private String uploadedIdDocument() throws Exception {
        return new String(Files.readAllBytes(new File(SERVICE.service.uploadsOf(verificationId()), "idDocument.json").toPath()), StandardCharsets.UTF_8);
    }

    private String verificationId() {
        // The verification id from the login's access token names the folder where the service
        // keeps the uploads.
        return FourthlineKycApplication.repository.getConfiguration().getKycAccessToken().getVerificationId();
    }

    private NavController navController() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private int destination() {
        return navController().getCurrentDestination().getId();
    }

    private static boolean loggedIn(KycDataSource repository) {
        try {
            // getConfiguration may throw before the login finishes, which counts as not logged in
            // yet.
            return repository.getConfiguration() != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    private static void idle() throws InterruptedException {
        // 100 ms on the looper clock and 20 ms of real time for the background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** Lets the main looper run, with real time passing for the service and WorkManager threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, which is 30 s of looper time and at least 6 s of real time before
        // the test fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
