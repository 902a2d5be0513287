package com.welrora.fourthlinekyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.gson.GsonBuilder;
import com.welrora.fourthlinekyc.data.ProgressViewModel;
import com.welrora.fourthlinekyc.view.FourthlineTextInput;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

import nl.robeco.identificatie.R;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @ClassRule
    public static final KycServiceRule SERVICE = new KycServiceRule();

    private static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private static void enterCode(MainActivity activity, String code) throws InterruptedException {
        FourthlineTextInput input = activity.findViewById(R.id.accessCodeInput);
        input.setText(code);
        StartTest.idleUntil(() -> activity.findViewById(R.id.errorContainer).getVisibility() == View.VISIBLE
                || destination(activity) != R.id.logInFragment);
    }

    @Test
    public void knownCodeOpensTheTermsWithTheTenantsPaletteAndSession() throws Exception {
        MainActivity activity = StartTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse("nl.robeco.identificatie://login?code=ABCD1234")));
        StartTest.idleUntil(() -> destination(activity) == R.id.termsAndConditionsFragment);

        ProgressViewModel colors = new ViewModelProvider(activity).get(ProgressViewModel.class);
        assertEquals(Color.parseColor("#1A4B8C"), colors.getSelfieProgress().getValue().intValue());
        assertNotNull(FourthlineKycApplication.securityManager.getSession());
        assertTrue(FourthlineKycApplication.securityManager.isCooldownActive());
    }

    @Test
    public void unknownCodeShowsTheError() throws Exception {
        MainActivity activity = StartTest.launch();
        enterCode(activity, "WXYZ9876");

        assertEquals(R.id.logInFragment, destination(activity));
        assertEquals(activity.getString(R.string.log_in_error_title), ((TextView) activity.findViewById(R.id.errorContainerTitle)).getText().toString());
        assertFalse(FourthlineKycApplication.securityManager.isLocked());
    }

    @Test
    public void threeUnknownCodesLockTheFieldWithTheMinutesLeft() throws Exception {
        MainActivity activity = StartTest.launch();
        FourthlineTextInput input = activity.findViewById(R.id.accessCodeInput);
        for (int attempt = 0; attempt < 3; attempt++) {
            // A tap in the error state clears the field, which hides the error.
            input.getEditText().performClick();
            StartTest.idleUntil(() -> activity.findViewById(R.id.errorContainer).getVisibility() != View.VISIBLE);
            enterCode(activity, "WXYZ987" + attempt);
        }
        assertTrue(FourthlineKycApplication.securityManager.isLocked());

        // The lock shows on the next tap, and a tap while locked keeps it.
        input.getEditText().performClick();
        input.getEditText().performClick();
        String minutesLeft = String.format(activity.getString(R.string.log_in_error_container_shield_description),
                FourthlineKycApplication.securityManager.getRemainingMinutes());
        assertEquals(minutesLeft, ((TextView) activity.findViewById(R.id.errorContainerDescription)).getText().toString());
        assertFalse(input.getEditText().isFocusable());

        // Clearing the locked field keeps the lock shown, and once the lock is over a tap unlocks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorContainer).getVisibility());
        FourthlineKycApplication.securityManager.reset();
        input.getEditText().performClick();
        assertTrue(input.getEditText().isFocusable());
    }

    @Test
    public void linkCodeIsNotSentWhileLocked() throws Exception {
        for (int attempt = 0; attempt < 3; attempt++) FourthlineKycApplication.securityManager.recordFailure();
        MainActivity activity = StartTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse("nl.robeco.identificatie://login?code=ABCD1234")));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        assertEquals(R.id.logInFragment, destination(activity));
        assertNull(FourthlineKycApplication.securityManager.getSession());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorContainer).getVisibility());
    }

    @Test
    public void expiredSessionRestartsFromTheSplashScreen() throws Exception {
        StartTest.launch();
        KycAppConfiguration.KycAccessToken expired = new GsonBuilder()
                .registerTypeAdapter(Date.class, new WebServiceDateAdapter()).create()
                .fromJson("{\"token\":\"t\",\"verificationId\":\"v\",\"expiryDateTime\":\"2000-01-01T00:00:00Z\"}",
                        KycAppConfiguration.KycAccessToken.class);
        FourthlineKycApplication.securityManager.setSession(expired);

        MainActivity resumed = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(resumed.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(resumed).getNextStartedActivity().getComponent().getClassName());
        assertNull(FourthlineKycApplication.securityManager.getSession());
    }
}
