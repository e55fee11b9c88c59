package com.zaldanor.android.glance.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.PlantCareReminder
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.base.handler.TrackingHandlersTest.Companion.signIn
import com.zaldanor.base.handler.TrackingHandlersTest.Companion.waitFor
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.stubs.server.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.time.Duration
import java.util.Date

/** The home-screen widget counts today's open reminders from the server; its worker refreshes once a day. */
@RunWith(RobolectricTestRunner::class)
class TodayCareGlanceWidgetTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendServer.startForApp()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The app starts WorkManager through androidx.startup's provider, which Robolectric does not run;
     * WorkManager runs work at once only in the app's default process, which Robolectric leaves unnamed.
     */
    @Before
    fun startWorkManager() {
        ShadowApplication.setProcessName(app.packageName)
        WorkManagerImpl.setDelegate(null)
        // Each test has its own application: a WorkManager of an earlier test would run work with its context.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
    }

    private fun runWorker() {
        val request = OneTimeWorkRequest.from(TodayCareGlanceWorkWorker::class.java)
        WorkManager.getInstance(app).enqueue(request).result.get()
        assertTrue(waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED
        })
    }

    @Test
    fun workerRefreshesAtMostOnceADay() {
        val prefs = app.getSharedPreferences(TodayCareGlanceWorkWorker::class.java.simpleName, Context.MODE_PRIVATE)
        runWorker()
        val first = prefs.getLong("lastDoneTime", 0)
        assertTrue(GrowItDateUtils.isSameDay(Date(first), Date()))

        Thread.sleep(5)
        runWorker()
        assertEquals(first, prefs.getLong("lastDoneTime", 0))
    }
}
