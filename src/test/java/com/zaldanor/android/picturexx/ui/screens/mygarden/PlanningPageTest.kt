package com.zaldanor.android.picturexx.ui.screens.mygarden

import android.Manifest
import android.app.Application
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.zaldanor.android.compose.AppWindows.click
import com.zaldanor.android.compose.AppWindows.node
import com.zaldanor.android.compose.AppWindows.nodes
import com.zaldanor.android.compose.AppWindows.startPastOnboarding
import com.zaldanor.android.compose.AppWindows.waitUntil
import com.zaldanor.android.picturexx.manager.PlanningManager
import com.zaldanor.android.picturexx.splash.SplashActivity
import com.zaldanor.network.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer

/** G1: a wishlisted plant's "Plant it" opens the planting sheet, whose confirm plants it on the server. */
@RunWith(RobolectricTestRunner::class)
class PlanningPageTest {
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun plantItOpensThePlantingSheetAndPlantsThePlant() {
        val server = startPastOnboarding(Manifest.permission.POST_NOTIFICATIONS)
        val context = ApplicationProvider.getApplicationContext<Application>()
        ActivityScenario.launch<SplashActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use {
            // My garden's looping animations would keep idleFor busy: frames run only as the clock moves on
            ShadowChoreographer.setPaused(true)
            waitUntil { node("My garden") != null && ApiServer.accessToken != null }
            PlanningManager.addPlanning("tomato") {}
            click("My garden")
            // the Wishlist page's card: its "Plant it" button stands below the tab of the same text
            waitUntil { nodes("Plant it tab").size == 2 }
            click("Plant it tab", last = true)
            click("Setdetails popnote", last = true)
            val plants = server.user(ApiServer.accessToken!!)!!.plants.values
            waitUntil { plants.any { it.type == PlantType.PLANTED.value } }
            val planted = plants.single { it.type == PlantType.PLANTED.value }
            assertEquals("tomato", planted.uid)
            assertEquals(3, planted.settings.length())
            assertTrue(planted.reminders.isNotEmpty())
        }
    }
}
