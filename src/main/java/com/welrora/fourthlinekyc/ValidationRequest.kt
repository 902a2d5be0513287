package com.welrora.fourthlinekyc

/**
 * Body of the validate call: the access code the user entered.
 */
data class ValidationRequest(val apiKey: String)
