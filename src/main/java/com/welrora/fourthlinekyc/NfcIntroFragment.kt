/*
 * Shows the screen before the NFC scan. It starts NfcActivity, lets the user skip ahead to the
 * location or submit screen, restyles the skip label and the description links, and tints the
 * controls with colours from progressViewModel. The outcome of the NFC activity arrives in
 * onActivityResult. That method either navigates onwards, relaunches the scan, or sets the shared
 * companion flag. onResume reads that flag, and because Android delivers activity results before
 * onResume, the skip button's visibility is updated as soon as the screen returns.
 */
package com.welrora.fourthlinekyc

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.welrora.fourthlinekyc.view.ThemeHelper
import com.welrora.fourthlinekyc.view.TransitionType
import nl.robeco.identificatie.R

internal class NfcIntroFragment : BaseFragment() {

    @LayoutRes override val layoutId = R.layout.fragment_nfc_intro

    override val showProgress = true

    override val progress = 750

    override fun onResume() {
        super.onResume()
        // The button's visibility is recomputed on every resume because shouldShowSkipNfc can
        // change while NfcActivity is in front.
        val skipNfcButton = requireView().findViewById<AppCompatButton>(ViewIds.buttonSkipNfc)
        if (shouldShowSkipNfc) {
            ThemeHelper.show(skipNfcButton)
        } else {
            ThemeHelper.hide(skipNfcButton)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(ViewIds.buttonStartNfc).setOnClickListener {
            ThemeHelper.startWithTransition(
                this,
                Intent(activity, NfcActivity::class.java),
                TransitionType.SLIDE
            )
        }
        val skipNfcButton = requireView().findViewById<AppCompatButton>(ViewIds.buttonSkipNfc)
        skipNfcButton.setOnClickListener {
            SkipNfcClickedEvent.track()
            // When AppFlags.SKIP_LOCATION is set, the location step is bypassed and the flow goes
            // straight to submit.
            findNavController().navigate(
                if (AppFlags.SKIP_LOCATION) R.id.action_nfcIntroFragment_to_submitFragment
                else R.id.action_nfcIntroFragment_to_locationFragment
            )
        }
        // The part of the label after the last delimiter is shown underlined in the link colour
        val skipIndex = skipNfcButton.text.indexOfLast {
            // The delimiter depends on the flag. For example, the label "Not possible, skip" with
            // ',' gives skipIndex 12, so "Not possible," stays plain and " skip" is wrapped.
            it == if (AppFlags.ALLOW_NFC_SKIP_BEFORE_FAILURE) '.' else ','
        }
        // If the label has no delimiter, it is left unchanged.
        if (skipIndex != -1) {
            // The colour is the Int from videoProgress, or the link colour resource if that has no
            // value yet, written straight into the font attribute.
            val skipLabelHtml =
                "${skipNfcButton.text.substring(0..skipIndex)} <u><font color=\"${
                    progressViewModel.videoProgress.value
                        ?: skipNfcButton.resources.getColor(R.color.link)
                }\">${skipNfcButton.text.substring((skipIndex + 1)..skipNfcButton.text.lastIndex)}</font></u>"
            skipNfcButton.text = Html.fromHtml(skipLabelHtml)
        }

        // The description is only rewritten and made clickable in the flow without location.
        if (AppFlags.SKIP_LOCATION) {
            val nfcIntroDescription = requireView().findViewById<AppCompatTextView>(ViewIds.nfcIntroDescription)

            setDescriptionText(nfcIntroDescription)
            // This must run after setDescriptionText, because it looks for the URLSpans that the
            // HTML description produces.
            wrapLinkSpans(nfcIntroDescription)
        }

        requireView().findViewById<AppCompatButton>(ViewIds.buttonBack).setOnClickListener {
            NfcIntroBackClickedEvent.track()
            findNavController().popBackStack()
        }

        progressViewModel.apply {
            documentProgress.observe(viewLifecycleOwner) { newColor: Int ->
                val startNfcButton = requireView().findViewById<AppCompatButton>(ViewIds.buttonStartNfc)
                startNfcButton.backgroundTintList =
                    ColorStateList.valueOf(newColor)
            }

            finishProgress.observe(viewLifecycleOwner) { newColor: Int ->
                val animationBackground = requireView().findViewById<AppCompatImageView>(ViewIds.lottieAnimationBackground)
                // LightingColorFilter multiplies by white, which leaves each channel as it is,
                // then adds newColor, clamped at 255. For example, a channel of 0x80 plus 0x40
                // gives 0xC0.
                animationBackground.setColorFilter(LightingColorFilter(Color.WHITE, newColor))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 7 is handled, and results for any other code are ignored.
        when (requestCode) {
            7 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        findNavController().navigate(R.id.action_nfcIntroFragment_to_nfcSummaryFragment)
                    }
                    // With result 69 the scan is relaunched with a fade instead of the slide used
                    // by the start button.
                    69 -> {
                        ThemeHelper.startWithTransition(
                            this,
                            Intent(activity, NfcActivity::class.java),
                            TransitionType.FADE
                        )
                    }
                    42069 -> navigateAfterNfc()
                    else -> shouldShowSkipNfc = true
                }
            }
        }
    }

    /**
     * Pops back to documentDetailsFragment for a Dutch driver's licence, or to nfcDetailsFragment
     * otherwise. Passing false keeps that destination on the stack. The caller ignores the
     * returned flag, which tells whether a matching destination was found.
     */
    private fun navigateAfterNfc(): Boolean {
        return findNavController().popBackStack(
            if (FourthlineKycApplication.repository.kyc.document?.type == DocumentType.DUTCH_DRIVERS_LICENSE)
                R.id.documentDetailsFragment
            else
                R.id.nfcDetailsFragment,
            false
        )
    }

    /**
     * Search for clickable spans and wraps them with our own implementation, to provide custom
     * behavior.
     */
    private fun wrapLinkSpans(view: TextView) {
        view.movementMethod = LinkMovementMethod.getInstance()
        val tenant = FourthlineKycApplication.repository.configuration.mobileConfiguration.tenant
        // Spans are added to a copy of the text, and the copy is then set back on the view.
        val spannable = SpannableStringBuilder.valueOf(view.text)

        val viewSpans = spannable
            .getSpans(0, spannable.length, URLSpan::class.java)
        // The original URLSpan stays in place, so each link range carries both it and an
        // NfcLinkSpan.
        viewSpans.forEach { urlSpan ->
            spannable.setSpan(
                NfcLinkSpan(urlSpan, spannable, tenant),
                spannable.getSpanStart(urlSpan),
                spannable.getSpanEnd(urlSpan),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        view.text = spannable
    }

    /**
     * Fills the NFC information into the description string from the activity's resources
     * and sets it on the [view] as [Html].
     */
    private fun setDescriptionText(view: TextView) {
        // nfcInformation fills the placeholder in the nfc_intro_description string.
        val nfc = FourthlineKycApplication
            .repository
            .configuration
            .mobileConfiguration
            .sdkConfig.nfc
        val descriptionText = Html.fromHtml(
            activity?.resources?.getString(R.string.nfc_intro_description, nfc.nfcInformation)
        ) as Spannable
        descriptionText.underlineLinks()
        view.text = descriptionText
    }

    /**
     * Covers all [URLSpan]s with our own [UnderlineSpan] that underlines them in the link colour
     */
    private fun Spannable.underlineLinks() {
        this.getSpans(0, this.length, URLSpan::class.java)
            .forEach { span ->
                val linkUnderline = object : UnderlineSpan() {
                    override fun updateDrawState(tp: TextPaint) {
                        tp.isUnderlineText = true
                        // If the fragment is detached, activity is null and the colour falls back
                        // to 0.
                        tp.color = activity?.getColor(R.color.link) ?: 0
                    }
                }
                // Flags 0 are used because the spans are never added to afterwards.
                setSpan(
                    linkUnderline,
                    getSpanStart(span),
                    getSpanEnd(span),
                    0
                )
            }
    }

    /**
     * Custom implementation of the [ClickableSpan] class, which listens for clicking events on
     * [URLSpan]s. A click on the terms and conditions link is logged.
     *
     * @param span the original [URLSpan], whose URL is compared with the tenant's link
     */
    private class NfcLinkSpan(
        private val span: URLSpan,
        builder: SpannableStringBuilder,
        private val tenant: KycAppConfiguration.MobileConfiguration.Tenant
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // The URL is compared with the tenant's terms link, and a match only writes a debug
            // log entry.
            if (span.url == tenant.termsConditions) {
                Log.d("EGE", "click")
            }
        }
    }

    private companion object {
        /**
         * Because the flag lives in the companion, a failure in one instance also shows the skip
         * button in later instances within the same process. It starts from
         * AppFlags.ALLOW_NFC_SKIP_BEFORE_FAILURE.
         */
        @Deprecated(message = "Shared by all instances of the fragment")
        private var shouldShowSkipNfc: Boolean = AppFlags.ALLOW_NFC_SKIP_BEFORE_FAILURE
    }
}
