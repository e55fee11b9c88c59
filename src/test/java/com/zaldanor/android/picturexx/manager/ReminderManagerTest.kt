/*
 * Each test signs in a new guest device, creates a planted basil whose watering was last done
 * three days ago, and loads the reminder list. It then acts through ReminderManager,
 * AutoWaterManager and WeatherManager. call wraps any manager method that takes an onDone
 * callback: it records the status and whether the callback ran on the main looper, then polls with
 * awaitMain. watering() picks the basil's own watering row from reminderListLiveData by plant id,
 * skipping rows flagged isNextItem.
 */
package com.zaldanor.android.picturexx.manager

import android.os.Looper
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.careguide.PlantSetting
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantSettingType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.PlantCareReminder
import com.zaldanor.android.picturexx.entity.ReminderEntity
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date
import java.util.UUID

/** G3/G4: reminder done, undo, snooze and auto-watering after the server's rain (not its dry weather) through the managers against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ReminderManagerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class, before the first @Before creates a user.
            BackendServer.startForApp()
        }
    }

    /**
     * This is the basil created in setup. Reminder rows carry it as their id, which is how
     * watering() finds them.
     */
    private var plantId = 0L

    @Before
    fun plantWithWateringDue() {
        val result = UserRepository.getInstance().initializeAppMethod(null, DeviceInfo().apply { deviceToken = UUID.randomUUID().toString() })
        awaitMain { result.value?.status != Status.LOADING }
        val watering = PlantCareReminder().apply {
            careReminderType = CareReminderType.WATERING
            // Three days back is 3 × 86 400 000 = 259 200 000 ms before now.
            lastOperateDate = Date(System.currentTimeMillis() - 3 * 86_400_000L)
        }
        // The create call is synchronous; data!! fails setup if the server returned no data.
        plantId = MyGardenRepository.requestCreatePlantMessage(
            CreatePlantMessage("basil", null, null, null, PlantType.PLANTED, AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode, null, listOf(watering))
        ).data!!.plantId
        // fetchReminderList suspends, so runBlocking waits for it, and the idle then delivers what
        // was posted to the LiveData.
        runBlocking { ReminderManager.fetchReminderList() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /** Runs one manager call and waits for its onDone on the main thread. */
    private fun call(action: ((Status) -> Unit) -> Unit): Status {
        var status: Status? = null
        var onMain = false
        // The onDone lambda records the status and compares the current looper with the main
        // looper at the moment it runs.
        action { status = it; onMain = Looper.myLooper() == Looper.getMainLooper() }
        awaitMain { status != null }
        assertTrue("onDone runs on the main thread", onMain)
        return status!!
    }

    /**
     * first throws NoSuchElementException if no such row exists, for example before any fetch.
     */
    private fun watering(): ReminderEntity =
        ReminderManager.reminderListLiveData.value!!.first { it.id == plantId && !it.isNextItem }

    @Test
    fun doneThenUndo() {
        assertTrue(watering().operateStatus != ReminderEntity.OperateStatus.DONE)
        // Watering marked done now, with success, must turn the row's status to DONE. The rollback
        // below returns it to not-done.
        assertEquals(Status.SUCCESS, call { ReminderManager.operatorCareReminder(plantId, CareReminderType.WATERING, Date(), it) })
        assertEquals(ReminderEntity.OperateStatus.DONE, watering().operateStatus)
        assertEquals(Status.SUCCESS, call { ReminderManager.rollbackOperatorCareReminder(plantId, CareReminderType.WATERING, it) })
        assertTrue(watering().operateStatus != ReminderEntity.OperateStatus.DONE)
    }

    @Test
    fun snoozePastTwentyFourDaysShowsSnoozed() {
        val days = 30
        // The 24L makes the product a Long. Thirty days is 2 592 000 000 ms, which is more than
        // Int.MAX_VALUE (2 147 483 647), so Int arithmetic would overflow.
        val snoozeDate = Date(GrowItDateUtils.getToday().time + days * 24L * 60 * 60 * 1000)
        assertEquals(Status.SUCCESS, call { ReminderManager.snooze(plantId, CareReminderType.WATERING, snoozeDate, it) })
        assertTrue(watering().isSnooze)
        // The snooze date is stored as given, to the millisecond, counted from getToday's start of
        // day.
        assertEquals(snoozeDate.time, watering().snoozeDate!!.time)
    }

    @Test
    fun failedOperateReportsError() {
        // No plant has id -1, so the rollback reports ERROR. call still requires that onDone ran
        // on the main thread.
        assertEquals(Status.ERROR, call { ReminderManager.rollbackOperatorCareReminder(-1L, CareReminderType.WATERING, it) })
    }

    @Test
    fun rainWatersOutdoorPlantsOnceADay() {
        // The mint gets a PLACEMENT setting whose value is the INDOOR_CONTAINERS enum's value as a
        // string, along with the same three-day-old watering.
        val indoor = MyGardenRepository.requestCreatePlantMessage(
            CreatePlantMessage("mint", null, null, null, PlantType.PLANTED, AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode, listOf(PlantSetting().apply {
                    plantSettingType = PlantSettingType.PLACEMENT; settings = PlantingPlace.INDOOR_CONTAINERS.value.toString()
                }), listOf(PlantCareReminder().apply { careReminderType = CareReminderType.WATERING; lastOperateDate = Date(System.currentTimeMillis() - 3 * 86_400_000L) }))
        ).data!!.plantId
        // Receives every growing plant and the current reminders; the weather checks below come
        // after this.
        AutoWaterManager.saveWateringIds(GrowingManager.fetchGrowList(true, Location()), runBlocking { ReminderManager.fetchReminderList() }.data!!)
        // The server rains where the latitude's whole degrees and the day of the month are both even or both odd.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // For example, on the 14th the latitudes are 15.5 and 14.5. Whole degree 15 differs in
        // parity from day 14, so it is dry, while 14 matches, so it rains.
        val dry = runBlocking { WeatherManager.getWeather(Location().apply { latitude = day + 1.5 }) }!!
        val rain = runBlocking { WeatherManager.getWeather(Location().apply { latitude = day + 0.5 }) }!!

        // canAutoWater decides from the weather it is given, with no network call.
        assertFalse(AutoWaterManager.canAutoWater(dry))
        assertTrue(AutoWaterManager.canAutoWater(rain))
        // After autoWater, the reminder list is refetched and delivered, so the row statuses
        // reflect what the server recorded.
        runBlocking { AutoWaterManager.autoWater() }
        runBlocking { ReminderManager.fetchReminderList() }
        shadowOf(Looper.getMainLooper()).idle()
        // The outdoor basil (raised bed by default) is watered, the indoor mint is not; rain waters once a day.
        assertEquals(ReminderEntity.OperateStatus.DONE, watering().operateStatus)
        assertTrue(ReminderManager.reminderListLiveData.value!!.first { it.id == indoor }.operateStatus != ReminderEntity.OperateStatus.DONE)
        assertFalse(AutoWaterManager.canAutoWater(rain))
    }
}
