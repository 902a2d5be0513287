/*
 * Runs the KYC upload as a WorkManager coroutine worker. It first promotes itself to foreground
 * work with a minimal, ongoing notification, then hands the upload to the application-wide
 * repository. doWork creates the notification channel before building the notification, because on
 * Android O and later a notification must name a registered channel. A true result from the upload
 * becomes Result.success and false becomes Result.failure. An error thrown by the upload is
 * printed and also reported as failure, so WorkManager does not retry it.
 */
package com.welrora.fourthlinekyc.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.welrora.fourthlinekyc.FourthlineKycApplication
import nl.robeco.identificatie.R

internal class KycUploadWorker(
    appContext: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(appContext, parameters) {
    /**
     * This is null when the lookup does not yield a NotificationManager, and
     * createNotificationChannel then does nothing.
     */
    private val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    private fun createNotification(): Notification {
        // The channel id comes from the same string resource used in createNotificationChannel, so
        // the notification lands in that channel.
        val builder = NotificationCompat.Builder(applicationContext, getStringResource(R.string.notification_channel_id))
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(getStringResource(R.string.notification_title))
        return builder.build()
    }

    private fun getStringResource(resId: Int): String {
        return applicationContext.getString(resId)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = getStringResource(R.string.notification_channel_id)
            // A channel already registered under this id is reused as is; otherwise a new one is
            // built with minimum importance.
            val channel = (
                notificationManager?.getNotificationChannel(id)
                    ?: NotificationChannel(
                        id,
                        getStringResource(R.string.notification_tag),
                        NotificationManager.IMPORTANCE_MIN,
                    )
                )
            notificationManager?.createNotificationChannel(channel)
        }
    }

    override suspend fun doWork(): Result {
        createNotificationChannel()
        // This runs before the upload, so the whole upload happens while the worker is in the
        // foreground.
        setForeground(ForegroundInfo(42, createNotification()))

        return try {
            if (upload()) Result.success() else Result.failure()
        } catch (t: Throwable) {
            t.printStackTrace()
            Result.failure()
        }
    }

    private suspend fun upload(): Boolean {
        return FourthlineKycApplication.repository.upload()
    }
}
