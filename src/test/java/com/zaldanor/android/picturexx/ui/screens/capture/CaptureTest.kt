/*
 * Runs the scan flow end to end on the real activity. An album photo is returned for the picker
 * request, and recognition opens the detail page. Planting settings are then written into
 * CaptureViewModel's entity, and the add button sends the plant to the server. The test follows
 * the plant's web page through the bridge registered as "jsb", invoking its methods and waiting on
 * window nodes, and finally edits the place in the header's settings sheet. Each step waits on the
 * previous one's result, so the order of clicks and bridge calls matters.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zaldanor.android.compose.AppWindows.click
import com.zaldanor.android.compose.AppWindows.node
import com.zaldanor.android.compose.AppWindows.startPastOnboarding
import com.zaldanor.android.compose.AppWindows.waitUntil
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import com.zaldanor.android.picturexx.splash.SplashActivity
import com.zaldanor.android.picturexx.ui.screens.explore.findJsbWebView
import com.zaldanor.base.widget.webview.JsbWebView
import org.json.JSONObject
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import com.zaldanor.network.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/**
 * C1: Scan on the main screen, a photo picked from the album, recognized, planting info set, added to the garden;
 * C2: its page's insights open.
 * The screens run on the app's own recomposer: the compose test rule's coroutine interceptor breaks the
 * recognize flow's flowOn ("Flow invariant is violated"), so nodes are found through the windows' semantics (AppWindows).
 */
@RunWith(RobolectricTestRunner::class)
class CaptureTest {
    private companion object {
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        const val DAY = 24 * 60 * 60 * 1000L
    }

    /**
     * Captured from the scenario so that its shadow and view model can be reached outside
     * onActivity.
     */
    private lateinit var activity: Activity

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun albumPhotoIsRecognizedAddedWithItsSettingsShownAndEdited() {
        // Starts the app past onboarding with the camera permission granted, and returns the
        // backend server.
        val server = startPastOnboarding(Manifest.permission.CAMERA)
        val context = ApplicationProvider.getApplicationContext<Application>()
        // An 8×8 solid green PNG in the cache directory is used as the picked album image.
        val photo = File(context.cacheDir, "album.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ActivityScenario.launch<SplashActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use { scenario ->
            scenario.onActivity { activity = it }
            click("Scan")
            click("Contentphotos")
            // The album button starts the picker for a result; that request is taken from the
            // shadow and answered below with the file's URI.
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            waitUntil { node("Detailpage mid") != null }
            // Ten days back is 10 × 86,400,000 ms before now, and two days back for watering.
            val planted = Date(System.currentTimeMillis() - 10 * DAY)
            val watered = Date(System.currentTimeMillis() - 2 * DAY)
            // The entity comes from the activity-scoped view model, so the values set here are
            // what the add button sends.
            val info = ViewModelProvider(activity as SplashActivity)[CaptureViewModel::class.java].plantingInfoScreenEntity!!.apply {
                place = PlantingPlace.IN_THE_GROUND
                platingDate = planted
                lastWateringDate = watered
            }
            click("Detailpage mid")
            // Read once and then polled, so this has to be the server user's live map, which fills
            // when the add request arrives.
            val plants = server.user(ApiServer.accessToken!!)!!.plants
            waitUntil { plants.isNotEmpty() }
            val plant = plants.values.single()
            assertEquals(info.selectedUid, plant.uid)
            // The settings entries in order: the planting date in milliseconds as a string, "1",
            // then the growth stage value.
            assertEquals(listOf(planted.time.toString(), "1", info.growthStage.value.toString()),
                (0 until plant.settings.length()).map { plant.settings.getJSONObject(it).getString("settings") })
            // Reminder times are kept in seconds, so milliseconds are divided by 1000; watering
            // takes the last watering date, and fertilizing takes the planting date.
            assertEquals(watered.time / 1000, plant.reminders[CareReminderType.WATERING.value]!!.lastOperate)
            assertEquals(planted.time / 1000, plant.reminders[CareReminderType.FERTILIZING.value]!!.lastOperate)
            // C2: the recognized plant's page opens with its start parameters
            waitUntil { activity.window.decorView.findJsbWebView()?.let { shadowOf(it).lastLoadedUrl }?.contains("/static/cms/${plant.uid}.html") == true }
            val bridge = shadowOf(activity.window.decorView.findJsbWebView()!!).getJavascriptInterface("jsb") as JsbWebView.Bridge
            // Polled until plantInsights is present before any other keys are read.
            waitUntil { JSONObject(bridge.getStartupParams()).has("plantInsights") }
            assertTrue(JSONObject(bridge.getStartupParams()).getJSONObject("howTos").has("now"))
            // C2: its insights open the insights screen (the growth stage's tip) and the disease one its disease detail
            val disease = JSONObject(bridge.getStartupParams()).getJSONArray("plantInsights").getJSONObject(1).getJSONArray("cmsTags")
                .getJSONObject(0).getJSONArray("tagValues").getJSONObject(0).getString("value")
            // Insight 0 opens the growth stage tip, and insight 1 opens the disease titled by the
            // first value of its first tag. Each screen is left with back and waited out, so the
            // next jump starts from the plant page.
            for ((index, title) in listOf(0 to "Setdetails growthstage", 1 to disease)) {
                bridge.invoke(JSONObject().put("method", "jumpInsightSubPage").put("params", JSONObject().put("index", index)).toString())
                waitUntil { node(title) != null }
                (activity as SplashActivity).onBackPressedDispatcher.onBackPressed()
                // Waiting for the title to go ensures the back press has returned to the page
                // before the next invoke.
                waitUntil { node(title) == null }
            }
            // C3: the page's header opens the plant's settings; a place picked in its sheet is saved on leaving
            bridge.invoke(JSONObject().put("method", "jumpHeaderUpdate").toString())
            // text1 opens the place choice and text2 picks the option that the final check expects
            // to be raised beds, after which the sheet closes.
            click("Setdetails pop place text1")
            click("Setdetails pop place text2")
            waitUntil { node("Setdetails pop place text1") == null }
            (activity as SplashActivity).onBackPressedDispatcher.onBackPressed()
            // The save on leaving shows in the second settings entry, the place, which turns into
            // the raised-beds value.
            waitUntil { plant.settings.getJSONObject(1).getString("settings") == PlantingPlace.RAISED_BEDS.value.toString() }
        }
    }
}
