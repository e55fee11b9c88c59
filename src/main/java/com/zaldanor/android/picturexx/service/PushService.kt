/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is logged, checked against the
 * device's notification permission and reported as an analytics event. When it carries both a
 * title and a body, it is also shown through PushManager. A refreshed token is handed to
 * PushManager for upload.
 */
package com.zaldanor.android.picturexx.service

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.zaldanor.android.core.data.logEventBundleOf
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.picturexx.manager.PushManager
import com.zaldanor.utils.stability.LogUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        LogUtils.e("PushService", "onMessageReceived: ${message.data}")
        // title and body come from the data payload, and each is null when its key is missing.
        val title = message.data["title"]
        val body = message.data["body"]

        // Android 13+ also needs the runtime notification permission
        val isOpen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED && NotificationManagerCompat.from(this)
                .areNotificationsEnabled()
        } else {
            // Below Android 13, only the app-level notification switch is checked.
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        }

        // Posted for every message, even one with no title or body. status records whether
        // notifications can currently appear.
        LogEventRequest(
            "push_permissionquery_click",
            logEventBundleOf("status" to isOpen, "string1" to title, "string2" to body)
        ).post()

        // A message missing either field produces no notification.
        if (title != null && body != null) {
            PushManager.reminderNotification(title, body, this)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The new token is passed on without being stored here.
        PushManager.uploadPushToken(token)
    }
}
