package com.welrora.fourthlinekyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.PageIndicatorView;
import com.welrora.fourthlinekyc.scanner.selfie.SelfieActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import kotlinx.coroutines.Job;


import nl.robeco.identificatie.R;

@RunWith(RobolectricTestRunner.class)
public class IntroductionTest {
    @ClassRule
    public static final KycServiceRule SERVICE = new KycServiceRule();

    /** Logs in, accepts the terms and waits for the introduction. */
    private static MainActivity openIntroduction() throws InterruptedException {
        MainActivity activity = TermsTest.openTerms();
        ((CheckBox) activity.findViewById(R.id.consent)).performClick();
        activity.findViewById(R.id.buttonContinue).performClick();
        StartTest.idleUntil(() -> TermsTest.destination(activity) == R.id.introductionFragment
                && activity.findViewById(R.id.container) != null);
        return activity;
    }

    @Test
    public void acceptingTheTermsOpensTheIntroduction() throws Exception {
        MainActivity activity = openIntroduction();
        RecyclerView pages = activity.findViewById(R.id.container);
        StartTest.idleUntil(() -> pages.getChildCount() > 0);
        assertEquals(3, pages.getAdapter().getItemCount());
    }

    @Test
    public void theIndicatorFollowsThePage() throws Exception {
        MainActivity activity = openIntroduction();
        RecyclerView pages = activity.findViewById(R.id.container);
        PageIndicatorView indicator = activity.findViewById(R.id.pagerIndicator);
        assertEquals(3, indicator.getCount());

        pages.smoothScrollToPosition(2);
        StartTest.idleUntil(() -> pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && indicator.getSelection() == 2);
        pages.smoothScrollToPosition(1);
        StartTest.idleUntil(() -> pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && indicator.getSelection() == 1);
    }

    @Test
    public void backReturnsToTheLogin() throws Exception {
        MainActivity activity = openIntroduction();
        activity.getOnBackPressedDispatcher().onBackPressed();
        StartTest.idleUntil(() -> TermsTest.destination(activity) == R.id.logInFragment);
    }

    @Test
    public void startOpensTheSelfieScanForRequestCodeSeven() throws Exception {
        MainActivity activity = openIntroduction();
        ((Button) activity.findViewById(R.id.buttonStart)).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelfieActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("ACTION_NORMAL", started.intent.getAction());

        // Only request code 7 is handled: result 70 restarts the selfie scan in manual mode.
        shadowOf(activity).receiveResult(started.intent, 70, null);
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals("ACTION_MANUAL_MODE", manual.getAction());
    }

    @Test
    public void theAnimationLoopEndsWhenTheDocumentDetailsOpen() throws Exception {
        MainActivity activity = openIntroduction();
        Fragment introduction = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        StartTest.idleUntil(() -> ReflectionHelpers.getField(introduction, "loopJob") != null);
        Job loop = ReflectionHelpers.getField(introduction, "loopJob");

        ((Button) activity.findViewById(R.id.buttonStart)).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        StartTest.idleUntil(() -> TermsTest.destination(activity) == R.id.documentDetailsFragment
                && activity.findViewById(R.id.countriesInput) != null);
        assertFalse(loop.isActive());
    }
}
