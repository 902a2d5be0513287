/*
 * Defines one singleton per tracked action, each overriding only eventName. Logging one is a call
 * such as UploadFailedEvent.track(), and adding one takes a new object with a new name.
 */
package com.welrora.fourthlinekyc

/*
 * The events of the location, submit and confirmation screens and of the permission helper.
 */

object LocationScreenEvent : TrackedEvent() { override val eventName = "location_screen" }
object LocationContinueEvent : TrackedEvent() { override val eventName = "location_continue" }
object LocationBackEvent : TrackedEvent() { override val eventName = "location_back" }

object SubmitScreenShownEvent : TrackedEvent() { override val eventName = "submit_screen" }
/**
 * The three upload events are separate objects, so whether succeeded or failed follows a start is
 * decided by the caller, not here.
 */
object UploadStartedEvent : TrackedEvent() { override val eventName = "upload_started" }
object UploadSucceededEvent : TrackedEvent() { override val eventName = "upload_succeeded" }
object UploadFailedEvent : TrackedEvent() { override val eventName = "upload_failed" }
/**
 * The popup's names share the submit_error_popup prefix and add _retry or _cancel for its buttons.
 */
object SubmitErrorShownEvent : TrackedEvent() { override val eventName = "submit_error_popup" }
object SubmitRetryClickedEvent : TrackedEvent() { override val eventName = "submit_error_popup_retry" }
object SubmitCancelClickedEvent : TrackedEvent() { override val eventName = "submit_error_popup_cancel" }

object ConfirmationScreenEvent : TrackedEvent() { override val eventName = "confirmation_screen" }

/**
 * Firebase Analytics limits event names to 40 characters of letters, digits and underscores. The
 * longest name here, location_permission_rationale_accept, has 36.
 */
object CameraGrantedEvent : TrackedEvent() { override val eventName = "camera_permission_granted" }
object CameraCompletedEvent : TrackedEvent() { override val eventName = "camera_permission_completed" }
object CameraRationaleEvent : TrackedEvent() { override val eventName = "camera_permission_rationale" }
object CameraRationaleAcceptEvent : TrackedEvent() { override val eventName = "camera_permission_rationale_accept" }
object CameraSettingsEvent : TrackedEvent() { override val eventName = "camera_permission_settings" }
object LocationGrantedEvent : TrackedEvent() { override val eventName = "location_permission_granted" }
object LocationDeniedEvent : TrackedEvent() { override val eventName = "location_permission_denied" }
object LocationRationaleEvent : TrackedEvent() { override val eventName = "location_permission_rationale" }
object LocationRationaleAcceptEvent : TrackedEvent() { override val eventName = "location_permission_rationale_accept" }
object LocationSettingsEvent : TrackedEvent() { override val eventName = "location_permission_settings" }
