package com.zaldanor.base.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import java.util.concurrent.atomic.AtomicInteger

object NotificationUtil {
    private val lastId = AtomicInteger((System.currentTimeMillis() / 1000).toInt())

    /** Creates (or updates) a notification channel; nothing below Android 8. */
    fun createNotificationChannel(context: Context, channelId: String, name: String, importance: Int, showBadge: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(channelId, name, importance).apply { setShowBadge(showBadge) }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }

    /** A notification id not given out before in this process. */
    fun getUniqueNotificationId(): Int = lastId.incrementAndGet()
}
