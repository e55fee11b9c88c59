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

    @Test
    fun everyUpdateKeepsOneRefreshJobPerWidget() {
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(1, AppWidgetProviderInfo().apply {
            provider = ComponentName(app, TodayCareWidgetReceiver::class.java)
        })
        val id = GlanceAppWidgetManager(app).getGlanceIdBy(1)
        repeat(2) { TodayCareGlanceWorkWorker.enqueue(app, id) }
        val jobs = WorkManager.getInstance(app).getWorkInfosByTag(id.toString()).get()
        assertEquals(1, jobs.count { !it.state.isFinished })
        TodayCareGlanceWorkWorker.cancel(app, id)
    }

    private fun reminder(type: CareReminderType, frequency: Int, lastOperate: Long) = PlantCareReminder().apply {
        careReminderType = type; reminderFrequency = frequency; lastOperateDate = Date(lastOperate)
    }

    private fun plant(uid: String, vararg reminders: PlantCareReminder) = assertTrue(MyGardenRepository.requestCreatePlantMessage(
        CreatePlantMessage(uid, null, null, null, PlantType.PLANTED, AppViewModel.getInstance().languageCode,
            AppViewModel.getInstance().countryCode, null, reminders.toList())).data!!.plantId > 0)

    /** Texts of a view tree; a list's rows are drawn through its adapter (a LazyColumn is a list of RemoteViews). */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is AdapterView<*> -> (0 until (view.adapter?.count ?: 0)).flatMap { texts(view.adapter.getView(it, null, view)) }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun widgetCountsTodaysOpenRemindersFromTheServer() {
        signIn()
        val now = System.currentTimeMillis()
        val day = Duration.ofDays(1).toMillis()
        // Basil: watering every 3 days, last done 3 days ago (due); fertilizing in 13 days.
        plant("basil", reminder(CareReminderType.WATERING, 3, now - 3 * day - 60_000), reminder(CareReminderType.FERTILIZING, 14, now - day))
        // Mint: watered today (done); fertilizing every 14 days, last done 14 days ago (due).
        plant("mint", reminder(CareReminderType.WATERING, 3, now), reminder(CareReminderType.FERTILIZING, 14, now - 14 * day - 60_000))

        // A widget of the receiver declared in the manifest, placed on the home screen.
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = 1
        manager.addBoundWidget(widgetId, AppWidgetProviderInfo().apply {
            provider = ComponentName(app, TodayCareWidgetReceiver::class.java); minWidth = 300; minHeight = 300
        })
        runBlocking { TodayCareGlanceWidget().update(app, GlanceAppWidgetManager(app).getGlanceIdBy(widgetId)) }

        // Glance composes in a worker on the main thread and hands the RemoteViews to the AppWidgetManager;
        // its frame clock waits on the looper's clock, so the clock is moved on in small steps (short of
        // the session's 45 s timeout before the deadline).
        val expected = listOf("今天有1株植物需要浇水", "今天有1株植物需要施肥")
        var shown = emptyList<String>()
        val deadline = System.currentTimeMillis() + 60_000
        while (!shown.containsAll(expected) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            shown = manager.getViewFor(widgetId)?.let { texts(it) } ?: emptyList()
            Thread.sleep(20)
        }
        assertTrue("widget shows $shown", shown.containsAll(expected))
        // Ends the Glance session (a running worker) so it does not outlive this test.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
