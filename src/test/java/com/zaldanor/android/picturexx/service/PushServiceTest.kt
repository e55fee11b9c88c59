/*
 * Drives the push service under Robolectric against a backend server started once for the class.
 * Messages and tokens are fed straight into service instances built with Robolectric. Results are
 * then read from the shadowed notification manager or, where the work reaches the server
 * asynchronously, polled with waitFor until the server's user record or tracking log shows them.
 */
package com.zaldanor.android.picturexx.service

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.zaldanor.android.picturexx.manager.PushManager
import com.zaldanor.base.handler.TrackingHandlersTest.Companion.signIn
import com.zaldanor.base.handler.TrackingHandlersTest.Companion.waitFor
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Firebase push service: a reminder push shows a notification opening the launcher; a new token reaches the server. */
@RunWith(RobolectricTestRunner::class)
class PushServiceTest {

    companion object {
        /**
         * Set once in startServer before any test and shared by all tests, which read users and
         * tracking events from it.
         */
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.startForApp()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun reminderPushShowsNotificationThatOpensTheLauncher() {
        // Posting notifications needs this runtime permission, so it is granted to the application
        // shadow before the service runs.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(PushService::class.java).create().get()

        // The bundle's string extras become the message's data, so "title" and "body" arrive as
        // data keys that the service must read itself.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Water your tomato")
            putString("body", "It is time to water it")
        }))

        // single() fails unless exactly one notification was posted, so a missing or duplicate
        // notification breaks the test.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Water your tomato", shadowOf(notification).contentTitle)
        // The launcher is resolved from the package manager rather than named, so the check
        // follows whatever the manifest declares.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        assertEquals(launcher, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun newTokenReachesTheServer() {
        // signIn returns the access token that identifies this user's record on the server.
        val token = signIn()
        Robolectric.buildService(PushService::class.java).create().get().onNewToken("push-token-1")

        // The upload is asynchronous, so the server record is polled until its push_token matches.
        assertTrue(waitFor { server.user(token)?.pushInfo?.optString("push_token") == "push-token-1" })
    }

    @Test
    fun firebaseListenerRunsWithoutPlayServices() {
        // Robolectric provides no Play services, so the listener is expected to take its
        // unavailable path and send this tracking event.
        PushManager.listenerFirebasePush(app)

        assertTrue(waitFor { server.trackingData.any { it.contains("googleservice_available_click") } })
    }
}
