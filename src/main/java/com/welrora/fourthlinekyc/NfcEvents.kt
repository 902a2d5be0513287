/*
 * Declares singleton analytics events for the NFC details and intro screens, each differing only
 * in the fixed name it reports.
 */
package com.welrora.fourthlinekyc

// The NFC screens' events; each is tracked by name only.

object NfcDetailsShownEvent : TrackedEvent() { override val eventName = "nfc_details_screen" }
object ContinueClickEvent : TrackedEvent() { override val eventName = "nfc_details_continue" }
object BackClickEvent : TrackedEvent() { override val eventName = "nfc_details_back" }
object SkipNfcClickedEvent : TrackedEvent() { override val eventName = "nfc_skip" }
object NfcIntroBackClickedEvent : TrackedEvent() { override val eventName = "nfc_intro_back" }
