package com.welrora.fourthlinekyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.welrora.fourthlinekyc.data.Kyc;
import com.welrora.fourthlinekyc.view.FourthlineTextInput;
import com.welrora.host.StandInChip;
import com.welrora.host.StandInChipIsoDep;
import com.welrora.nfc.internal.PhotoFile;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import nl.robeco.identificatie.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInChipIsoDep.class)
public class NfcTest {
    private static final String NUMBER = "XA1234567";
    private static final Date BIRTH = new GregorianCalendar(1990, 11, 25).getTime();
    private static final Date EXPIRY = new GregorianCalendar(2031, 0, 2).getTime();

    @ClassRule
    public static final KycServiceRule SERVICE = new KycServiceRule();
    private static Intent scanIntent;

    @Before
    public void nfcHardware() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /** Logs in through the link and opens NFC details for a scanned passport with the given fields. */
    private static MainActivity openDetails(String number, Date birth, Date expiry) throws InterruptedException {
        return openDetails(new Kyc.Document(DocumentType.PASSPORT, new HashMap<>(), null, number, birth, expiry, null));
    }

    /** Logs in through the link and opens NFC details with the given stored document (null: none). */
    private static MainActivity openDetails(Kyc.Document document) throws InterruptedException {
        MainActivity activity = StartTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse("nl.robeco.identificatie://login?code=ABCD1234")));
        // login goes on to the terms screen by itself once the configuration is in
        StartTest.idleUntil(() -> loggedIn() && destination(activity) != R.id.logInFragment);
        Kyc kyc = new Kyc();
        FourthlineKycApplication.repository.saveKyc(kyc.copy(null, document, null, kyc.getMetadata()));
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nfcDetailsFragment);
        StartTest.idleUntil(() -> activity.findViewById(R.id.documentNumber) != null);
        return activity;
    }

    private static boolean loggedIn() {
        try {
            return FourthlineKycApplication.repository.getConfiguration() != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    private static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private static void pickDate(MainActivity activity, int input, Date date) throws InterruptedException {
        ((FourthlineTextInput) activity.findViewById(input)).getEditText().performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        dialog.updateDate(calendar.get(GregorianCalendar.YEAR), calendar.get(GregorianCalendar.MONTH), calendar.get(GregorianCalendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.idleUntil(() -> !dialog.isShowing());
    }

    private static void click(MainActivity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        StartTest.idleUntil(() -> true);
    }

    /** Continue on the filled details form, then Start on the NFC intro: the scan screen, started for a result. */
    private static ActivityController<NfcActivity> startScan(MainActivity activity) throws InterruptedException {
        click(activity, R.id.buttonContinue);
        StartTest.idleUntil(() -> destination(activity) == R.id.nfcIntroFragment && activity.findViewById(R.id.buttonStartNfc) != null);
        click(activity, R.id.buttonStartNfc);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NfcActivity.class.getName(), started.intent.getComponent().getClassName());
        scanIntent = started.intent;
        return Robolectric.buildActivity(NfcActivity.class, started.intent).setup();
    }

    private static NfcAdapter adapter() {
        return NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
    }

    /** Reads the chip until the scan screen finishes and hands its result back to the flow. */
    private static int read(MainActivity activity, NfcActivity scan, StandInChip chip) throws InterruptedException {
        shadowOf(adapter()).dispatchTagDiscovered(chip.tag());
        StartTest.idleUntil(() -> scan.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return finish(activity, scan);
    }

    private static int finish(MainActivity activity, NfcActivity scan) throws InterruptedException {
        if (!scan.isFinishing()) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.positiveButton).performClick();
        }
        int result = shadowOf(scan).getResultCode();
        shadowOf(activity).receiveResult(scanIntent, result, null);
        StartTest.idleUntil(() -> true);
        return result;
    }

    @Test
    public void enteredDetailsReadTheChipAndShowItsDataInTheSummary() throws Exception {
        MainActivity activity = openDetails(null, null, null);
        ((FourthlineTextInput) activity.findViewById(R.id.documentNumber)).setText(NUMBER);
        pickDate(activity, R.id.birthDate, BIRTH);
        pickDate(activity, R.id.expiryDate, EXPIRY);
        shadowOf(adapter()).setEnabled(true);
        NfcActivity scan = startScan(activity).get();

        assertEquals(Activity.RESULT_OK, read(activity, scan, StandInChip.passport(NUMBER, BIRTH, EXPIRY, "DE BOER", "ANNA")));

        StartTest.idleUntil(() -> destination(activity) == R.id.nfcSummaryFragment && activity.findViewById(R.id.nfcSummaryName) != null);
        DocumentData nfc = FourthlineKycApplication.repository.getKyc().getNfc();
        assertTrue(((MrzInfo2) nfc.getData(NfcKey.Type.MRZ_INFO)).getRawMrz().contains(NUMBER));
        assertNotNull(nfc.getData(NfcKey.Type.PHOTO));
        assertEquals("ANNA DE BOER", ((TextView) activity.findViewById(R.id.nfcSummaryName)).getText().toString());
    }

    @Test
    public void wrongBirthDateFailsAuthenticationAndGoesBackToTheDetails() throws Exception {
        MainActivity activity = openDetails(NUMBER, new GregorianCalendar(1991, 0, 1).getTime(), EXPIRY);
        shadowOf(adapter()).setEnabled(true);
        NfcActivity scan = startScan(activity).get();

        assertEquals(42069, read(activity, scan, StandInChip.passport(NUMBER, BIRTH, EXPIRY, "DE BOER", "ANNA")));

        StartTest.idleUntil(() -> destination(activity) == R.id.nfcDetailsFragment);
        assertEquals(null, FourthlineKycApplication.repository.getKyc().getNfc());
    }

    @Test
    public void nfcSwitchedOffAsksToOpenTheSettingsAndRestartsOnceItIsOn() throws Exception {
        MainActivity activity = openDetails(NUMBER, BIRTH, EXPIRY);
        shadowOf(adapter()).setEnabled(false);
        ActivityController<NfcActivity> controller = startScan(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.nfc_enable_dialog_title), ((TextView) dialog.findViewById(R.id.errorTitle)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());

        shadowOf(adapter()).setEnabled(true);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(69, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void detailsFormShowsAnErrorOnEveryInvalidField() throws Exception {
        MainActivity activity = openDetails(null, null, null);
        ((FourthlineTextInput) activity.findViewById(R.id.documentNumber)).setText("ÄB123");

        click(activity, R.id.buttonContinue);

        assertEquals(R.id.nfcDetailsFragment, destination(activity));
        assertError(activity, R.id.documentNumber, R.string.nfc_details_document_number_error);
        assertError(activity, R.id.birthDate, R.string.nfc_details_input_birth_date_error);
        assertError(activity, R.id.expiryDate, R.string.nfc_details_expiry_date_error);
    }

    @Test
    public void detailsOpenEmptyWithoutAStoredDocument() throws Exception {
        MainActivity activity = openDetails(null);

        assertEquals("", ((FourthlineTextInput) activity.findViewById(R.id.documentNumber)).getText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoWithoutAJfifHeaderIsRead() throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        raw.write(new byte[]{0x5F, 0x2E, 0x01});
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, raw);
        byte[] photo = raw.toByteArray();
        // An APP1 segment in place of the JFIF APP0 one, as in an Exif JPEG.
        photo[6] = (byte) 0xE1;

        assertEquals(4, new PhotoFile(photo).toBitmap().getWidth());
    }

    private static void assertError(MainActivity activity, int input, int text) {
        TextView error = activity.findViewById(input).findViewById(R.id.inputErrorText);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(text), error.getText().toString());
    }
}
