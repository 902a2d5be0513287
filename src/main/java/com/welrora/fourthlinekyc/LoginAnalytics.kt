/*
 * Logs three fixed-name Firebase Analytics events for login attempts, successes and failures, each
 * sent with no parameters.
 */
package com.welrora.fourthlinekyc

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * The login screen's analytics events.
 */
class LoginAnalytics {
    fun trackAttempt() = Firebase.analytics.logEvent("login_attempt", null)

    fun trackSuccess() = Firebase.analytics.logEvent("login_success", null)

    fun trackFailure() = Firebase.analytics.logEvent("login_failure", null)
}
