/*
 * Forwards the launching intent's data URI to MainActivity and then finishes, so Back from
 * MainActivity does not return to this screen.
 */
package com.welrora.fourthlinekyc

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher: opens MainActivity with the launching link, so a "?code=" reaches the login.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java).setData(intent.data))
        finish()
    }
}
