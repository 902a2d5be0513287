/*
 * Drives the app through a login deep link to the terms-and-conditions screen and checks that
 * screen under Robolectric. openTerms starts MainActivity through StartTest with a VIEW intent and
 * waits until the navigation controller shows the terms destination. Every test starts from that
 * point. SERVICE is a class rule, so one KycServiceRule wraps all three tests. The tests cover the
 * header logo against the repository's bitmap, the two clickable spans in the consent label, the
 * checkbox that gates the continue button, and a real tap on the terms span.
 */
package com.welrora.fourthlinekyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import nl.robeco.identificatie.R;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    @ClassRule
    public static final KycServiceRule SERVICE = new KycServiceRule();

    /**
     * Returns the id of the destination shown in nav_host_fragment. The polling in openTerms
     * compares it against fragment ids.
     */
    static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** Logs in with the stand-in service's access code and waits for the terms screen. */
    static MainActivity openTerms() throws InterruptedException {
        MainActivity activity = StartTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse("nl.robeco.identificatie://login?code=ABCD1234")));
        // Waiting for the consent label as well as the destination means the fragment's views
        // exist before the tests look them up. Otherwise findViewById could return null.
        StartTest.idleUntil(() -> destination(activity) == R.id.termsAndConditionsFragment
                && activity.findViewById(R.id.consentLabel) != null);
        return activity;
    }

    @Test
    public void termsShowTheTenantLogoAndTheLinks() throws Exception {
        MainActivity activity = openTerms();

        ImageView logo = activity.findViewById(R.id.headerImage);
        // assertSame requires the very bitmap object the repository holds, so the header must show
        // that bitmap itself rather than a decoded or scaled copy.
        assertSame(FourthlineKycApplication.repository.getTenantLogoLight(), ((BitmapDrawable) logo.getDrawable()).getBitmap());
        TextView label = activity.findViewById(R.id.consentLabel);
        assertEquals("I have read the privacy statement and accept the terms and conditions.", label.getText().toString());
        Spanned text = (Spanned) label.getText();
        // The asserts below treat links[0] as the privacy link and links[1] as the terms link.
        // They therefore depend on the order in which getSpans returns the two spans.
        ClickableSpan[] links = text.getSpans(0, label.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("privacy statement", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("terms and conditions", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
    }

    @Test
    public void continueIsEnabledOnlyWhileTheBoxIsTicked() throws Exception {
        MainActivity activity = openTerms();
        CheckBox consent = activity.findViewById(R.id.consent);
        Button continueButton = activity.findViewById(R.id.buttonContinue);

        // Continue starts disabled, and each click on the box flips both the box and the button's
        // enabled state.
        assertFalse(continueButton.isEnabled());
        consent.performClick();
        assertTrue(continueButton.isEnabled());
        consent.performClick();
        assertFalse(continueButton.isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingTheTermsLinkTicksTheBoxAndOpensTheLink() throws Exception {
        MainActivity activity = openTerms();
        TextView label = activity.findViewById(R.id.consentLabel);
        // A tap on the third letter of the terms link (text is measured for real in NATIVE mode).
        int offset = label.getText().toString().indexOf("terms and conditions") + 2;
        Layout layout = label.getLayout();
        int line = layout.getLineForOffset(offset);
        // x is the left edge of the third character plus one pixel, shifted by the label's
        // padding. This puts the tap inside the span rather than on its edge. Layout positions
        // exclude padding, while touch coordinates include it.
        float x = label.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        // y is the vertical middle of that text line, offset by the top padding for the same
        // reason as x.
        float y = label.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 10 ms apart, form one tap. The label's touch
        // handling resolves the span under x, y.
        label.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        label.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));

        // getNextStartedActivity pops the intent the link started, and its data must be the
        // tenant's terms URI. The same tap must also have ticked the consent box.
        assertEquals(Uri.parse("https://tenant.example/terms"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(((CheckBox) activity.findViewById(R.id.consent)).isChecked());
    }
}
