package com.welrora.fourthlinekyc

import android.content.res.ColorStateList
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
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.welrora.fourthlinekyc.view.disable
import com.welrora.fourthlinekyc.view.enable
import com.welrora.fourthlinekyc.view.handleBackPress
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import nl.robeco.identificatie.R

/**
 * Consent screen. The continue button follows the consent checkbox, and accepting turns on
 * Crashlytics and Analytics collection.
 */
internal class TermsAndConditionsFragment : BaseFragment() {

    @LayoutRes override val layoutId = R.layout.fragment_terms_and_conditions

    override val showProgress = false

    override val progress = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // System back goes to the log-in screen instead of popping this fragment.
        handleBackPress {
            findNavController().navigate(R.id.action_termsAndConditionsFragment_to_logInFragment)
        }

        requireView().findViewById<AppCompatButton>(ViewIds.buttonContinue).setOnClickListener {
            // Collection is enabled before TermsAcceptedEvent is tracked, so that event is not
            // dropped.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            Firebase.analytics.setAnalyticsCollectionEnabled(true)
            TermsAcceptedEvent.track()

            findNavController().navigate(R.id.action_termsAndConditionsFragment_to_introductionFragment)
        }

        // The continue button follows each check change. Its state before the first change comes
        // from the layout.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.consent).setOnCheckedChangeListener { _, isChecked ->
            val continueButton = requireView().findViewById<AppCompatButton>(ViewIds.buttonContinue)

            if (isChecked)
                continueButton.enable()
            else
                continueButton.disable()
        }

        // setConsentText must run before wrapLinkSpans, and both work on the same consentLabel
        // view. wrapLinkSpans wraps the URLSpans created by the HTML set here.
        val consentText = requireView().findViewById<AppCompatTextView>(ViewIds.consentLabel)
        consentText.setConsentText()
        val termsAndConditions = requireView().findViewById<AppCompatTextView>(ViewIds.consentLabel)
        termsAndConditions.wrapLinkSpans()

        requireView().findViewById<AppCompatImageView>(ViewIds.headerImage).setImageBitmap(
            FourthlineKycApplication.repository.run { if (FourthlineKycApplication.isNightMode()) tenantLogoDark else tenantLogoLight }
        )

        progressViewModel.apply {
            selfieProgress.observe(viewLifecycleOwner) {
                val checkBox = requireView().findViewById<AppCompatCheckBox>(ViewIds.consent)

                checkBox.buttonTintList =
                    ColorStateList.valueOf(it)
            }

            documentProgress.observe(viewLifecycleOwner) {
                val acceptButton = requireView().findViewById<AppCompatButton>(ViewIds.buttonContinue)

                acceptButton.backgroundTintList =
                    ColorStateList.valueOf(it)
            }

            // NoUnderlineSpan does not set a colour, so the link colour set here still applies to
            // the links.
            videoProgress.observe(viewLifecycleOwner) {
                val termsConditionTv = requireView().findViewById<AppCompatTextView>(ViewIds.consentLabel)

                termsConditionTv.setLinkTextColor(it)
            }
        }
    }

    /**
     * Replaces placeholders in the consent text from the strings resources,
     * with the text view's context, and includes them into the text view as [Html].
     */
    private fun AppCompatTextView.setConsentText() {
        val tenant = FourthlineKycApplication.repository.configuration.mobileConfiguration.tenant
        // Placeholder order in the string is privacy statement first, then terms and conditions.
        setRichText(
            Html.fromHtml(
                context.resources.getString(
                    R.string.terms_and_conditions_checkbox_description,
                    tenant.privacyStatement,
                    tenant.termsConditions
                )
            ) as Spannable
        )
    }

    /**
     * Sets the text given in the param [html] to the specified textview
     * and disables the [UnderlineSpan] for the links included in this [html]
     *
     * @param html the formatted text
     */
    private fun AppCompatTextView.setRichText(html: Spannable) {
        // Spans are changed before the text is assigned, so the view receives them already in
        // place.
        html.underlineLinks()
        text = html
    }

    /**
     * Covers all [URLSpan]s with our own [UnderlineSpan] to refrain them
     * from being underlined
     */
    private fun Spannable.underlineLinks() {
        this.getSpans(0, this.length, URLSpan::class.java)
            .forEach { span ->
                setSpan(
                    NoUnderlineSpan(),
                    getSpanStart(span),
                    getSpanEnd(span),
                    0
                )
            }
    }

    /**
     * Used to refrain links from being underlined
     */
    private class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(tp: TextPaint) {
            tp.isUnderlineText = false
        }
    }

    /**
     * Custom implementation of the [ClickableSpan] class, which takes the place of a [URLSpan]. A
     * click opens the link, toggles the consent checkbox and tracks which of the tenant's links
     * was opened.
     *
     * @param span the original [URLSpan], whose URL is compared with the tenant's links
     * @param fragment the fragment whose consent checkbox is toggled on a click
     */
    private class TermsLinkSpan(
        private val span: URLSpan,
        builder: SpannableStringBuilder,
        private val fragment: TermsAndConditionsFragment,
        private val tenant: KycAppConfiguration.MobileConfiguration.Tenant
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            span.onClick(widget)
            val checkBox =
                fragment.requireView().findViewById<AppCompatCheckBox>(ViewIds.consent)

            // Any link click toggles consent, and through the checkbox listener this also enables
            // or disables continue.
            checkBox.isChecked = !checkBox.isChecked

            // These are separate checks, so a URL equal to both tenant links tracks both events.
            if (span.url == tenant.privacyStatement) {
                PrivacyStatementOpenedEvent.track()
            }
            if (span.url == tenant.termsConditions) {
                TermsAndConditionsOpenedEvent.track()
            }
        }
    }

    /**
     * Search for clickable spans and wraps them with our own implementation, to provide custom
     * behavior. The [URLSpan] itself is removed: LinkMovementMethod runs only the first clickable
     * span under a tap, which would be the URLSpan.
     */
    private fun AppCompatTextView.wrapLinkSpans() {
        // Without LinkMovementMethod, TermsLinkSpan.onClick is never called.
        movementMethod = LinkMovementMethod.getInstance()
        val tenant = FourthlineKycApplication.repository.configuration.mobileConfiguration.tenant
        val spannable = SpannableStringBuilder.valueOf(text)

        val viewSpans = spannable
            .getSpans(0, spannable.length, URLSpan::class.java)
        viewSpans.forEach { urlSpan ->
            spannable.setSpan(
                TermsLinkSpan(urlSpan, spannable, this@TermsAndConditionsFragment, tenant),
                spannable.getSpanStart(urlSpan),
                spannable.getSpanEnd(urlSpan),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.removeSpan(urlSpan)
        }

        text = spannable
    }
}
