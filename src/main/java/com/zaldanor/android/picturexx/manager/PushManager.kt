/*
 * Shows local reminder notifications, gets and uploads the Firebase Cloud Messaging token, and
 * asks for notification permission. listenerFirebasePush first checks Google Play services and
 * requests the token only when they are available. A successful token then goes to
 * uploadPushToken, which logs it and hands it to PushRepository on an IO coroutine.
 * requestPushPermission uses the runtime POST_NOTIFICATIONS request on Android 13 and later and
 * opens the app's notification settings on older releases. An analytics event is posted at each
 * step of the token flow.
 */
package com.zaldanor.android.picturexx.manager

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zaldanor.android.core.data.logEventBundleOf
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.extensions.startContractForResult
import com.zaldanor.android.picturexx.repository.PushRepository
import com.zaldanor.base.utils.NotificationUtil
import com.zaldanor.utils.stability.LogUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushManager {

    /**
     * Any exception, including one from building or posting the notification, is swallowed, so
     * callers get no signal that the reminder was not shown.
     */
    fun reminderNotification(title: String, body: String, context: Context) {
        try {
            val channelId = "Reminder"
            // The channel is set up before the builder refers to channelId; on Android 8 and later
            // a notification posted to a channel that does not exist is not shown.
            NotificationUtil.createNotificationChannel(
                context,
                channelId,
                context.getString(R.string.growit_detailspage_tab_title),
                NotificationManager.IMPORTANCE_HIGH,
                true
            )
            val intent = Intent().apply {
                // The target activity is named by its class string, so tapping the reminder opens
                // the splash screen.
                setClassName(context, "com.zaldanor.android.picturexx.splash.SplashActivity")
            }

            // All reminders share request code 0, and FLAG_UPDATE_CURRENT makes them reuse one
            // PendingIntent; Android 12 and later require a mutability flag, which FLAG_IMMUTABLE
            // provides.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // setPriority only affects devices below Android 8; from Android 8 on, the channel's
            // IMPORTANCE_HIGH decides how the reminder is presented.
            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setContentIntent(pendingIntent)

            val notificationManager = NotificationManagerCompat.from(context)
            // The id comes from NotificationUtil; posting with an id already in use would replace
            // that notification instead of adding one.
            notificationManager.notify(NotificationUtil.getUniqueNotificationId(), builder.build())
        } catch (e: Throwable) {
            // failures while showing the reminder are ignored
        }
    }

    fun listenerFirebasePush(context: Context) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Any result other than SUCCESS, such as services missing or needing an update, counts as
        // inactive, and then no token is requested.
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context)
        val googleServiceActive = resultCode == ConnectionResult.SUCCESS
        LogEventRequest(
            eventName = "googleservice_available_click",
            eventData = logEventBundleOf("status" to googleServiceActive.toString()),
        ).post()
        if (googleServiceActive) {
            // The listener runs when the token task completes; its status is logged before the
            // success check, so failures are still recorded as "false".
            FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
                LogEventRequest(
                    eventName = "googleservice_pushtoken_click",
                    eventData = logEventBundleOf("status" to task.isSuccessful.toString()),
                ).post()

                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                uploadPushToken(task.result)
            })
        }
    }

    /**
     * The upload runs off the main thread on a new scope.
     */
    fun uploadPushToken(token: String) {
        // The token itself is sent as the event content before the repository upload runs.
        CoroutineScope(Dispatchers.IO).launch {
            LogEventRequest(
                eventName = "googleservice_pushtokensync_click",
                eventData = logEventBundleOf("content" to token),
            ).post()
            PushRepository.uploadPushToken(token)
        }
    }


    fun requestPushPermission(
        context: ComponentActivity,
        onRequestDone: () -> Unit
    ) {
        // If notifications are already enabled, the callback runs synchronously and no prompt or
        // screen is shown.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            onRequestDone()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The callback ignores isGranted, so callers that need the outcome must check
                // areNotificationsEnabled again.
                context.startContractForResult(
                    contract = ActivityResultContracts.RequestPermission(),
                    params = Manifest.permission.POST_NOTIFICATIONS
                ) { isGranted: Boolean ->
                    onRequestDone()
                }
            } else {
                try {
                    // Opens the app's own notification settings page; failures such as no activity
                    // handling the intent are only logged.
                    val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    }
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    LogUtils.e("requestPushPermission", e)
                }
                // Runs right after the settings screen is launched, not when the user comes back,
                // so it does not reflect any change the user makes.
                onRequestDone()
            }
        }
    }
}
