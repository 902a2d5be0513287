/*
 * Declares the analytics events of the terms, introduction and document-details screens as
 * TrackedEvent singletons that only override eventName.
 */
package com.welrora.fourthlinekyc

// The events of the terms, introduction and document-details screens; each is tracked by name
// only.

object TermsAcceptedEvent : TrackedEvent() { override val eventName = "terms_accepted" }
/**
 * Unlike the document-scan events, these add no method of their own, so any tracking call goes
 * through TrackedEvent's own members.
 */
object PrivacyStatementOpenedEvent : TrackedEvent() { override val eventName = "terms_privacy_statement_opened" }
object TermsAndConditionsOpenedEvent : TrackedEvent() { override val eventName = "terms_conditions_opened" }

/**
 * Every name in this group starts with introduction_, just as the group above uses terms_.
 */
object IntroductionOpenedEvent : TrackedEvent() { override val eventName = "introduction_opened" }
object IntroductionScreenEvent : TrackedEvent() { override val eventName = "introduction_screen" }
object IntroductionStepEvent : TrackedEvent() { override val eventName = "introduction_step" }
object StartButtonClickedEvent : TrackedEvent() { override val eventName = "introduction_start" }
object IntroductionPageChangedEvent : TrackedEvent() { override val eventName = "introduction_page_changed" }

/**
 * The document-details names share the document_details_ prefix, which keeps them apart from the
 * scan events that start with document_scan_.
 */
object DocumentDetailsScreenEvent : TrackedEvent() { override val eventName = "document_details_screen" }
object DocumentDetailsBackEvent : TrackedEvent() { override val eventName = "document_details_back" }
object DocumentDetailsContinueEvent : TrackedEvent() { override val eventName = "document_details_continue" }
