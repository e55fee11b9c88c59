/*
 * Calls MyGardenRepository directly on BackendServer with a new guest user per test, covering
 * create, list, delete, paging, operate and rollback of a reminder, and snooze. Repository methods
 * return their result synchronously, so only sign-in needs the main looper polled. create and
 * watering build the requests: a plant with just uid, type, language and country, and a watering
 * reminder last done a given number of days ago.
 */
package com.zaldanor.android.picturexx.repository

import android.os.Looper
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.PlantCareReminder
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.UUID

/** Round trips of My garden through the repository against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class MyGardenRepositoryTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class, before any test signs in.
            BackendServer.startForApp()
        }
    }

    /** A fresh guest user (a new device) for every test. */
    @Before
    fun signIn() {
        val result = UserRepository.getInstance().initializeAppMethod(null, DeviceInfo().apply { deviceToken = UUID.randomUUID().toString() })
        val deadline = System.currentTimeMillis() + 60_000
        // Loops only while the status is LOADING. A null value ends the loop at once, and the
        // assertion then fails unless the status is SUCCESS.
        while (result.value?.status == Status.LOADING && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(Status.SUCCESS, result.value?.status)
    }

    private fun create(uid: String, type: PlantType, reminders: List<PlantCareReminder>? = null) =
        MyGardenRepository.requestCreatePlantMessage(
            CreatePlantMessage(uid, null, null, null, type, AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode, null, reminders)
        )

    private fun watering(daysAgo: Int) = PlantCareReminder().apply {
        careReminderType = CareReminderType.WATERING
        // Days are converted with a Long factor: 5 days is 5 × 86 400 000 = 432 000 000 ms before
        // now.
        lastOperateDate = Date(System.currentTimeMillis() - daysAgo * 86_400_000L)
    }

    @Test
    fun createListDelete() {
        val created = create("tomato", PlantType.WISHLIST)
        assertEquals(Status.SUCCESS, created.status)
        val plant = created.data!!.plant!!
        // The server fills in the latin name from the uid alone.
        assertEquals("Solanum lycopersicum", plant.latinName)

        val listed = MyGardenRepository.requestListPlantsMessage(PlantType.WISHLIST, null, null, null).data!!.plants!!
        // The wishlist holds only this plant's id, and the PLANTED list stays empty.
        assertEquals(listOf(plant.plantId), listed.map { it.plantId })
        assertTrue(MyGardenRepository.requestListPlantsMessage(PlantType.PLANTED, null, null, null).data!!.plants!!.isEmpty())

        assertEquals(Status.SUCCESS, MyGardenRepository.requestDeletePlantMessage(plant.plantId, PlantType.WISHLIST).status)
        assertTrue(MyGardenRepository.requestListPlantsMessage(PlantType.WISHLIST, null, null, null).data!!.plants!!.isEmpty())
    }

    @Test
    fun listPagesByTwenty() {
        // The 25 ids are kept in creation order.
        val ids = (1..25).map { create("basil", PlantType.PLANTED).data!!.plantId }
        val first = MyGardenRepository.requestListPlantsMessage(PlantType.PLANTED, null, null, null).data!!.plants!!
        // The second page is requested after the last plant id of the first page, which serves as
        // the paging cursor.
        val second = MyGardenRepository.requestListPlantsMessage(PlantType.PLANTED, first.last().plantId, null, null).data!!.plants!!
        assertEquals(20, first.size)
        // Listing is newest first: the first page holds the 20 most recently created plants and
        // the second the remaining 5, so the two pages joined equal the ids reversed.
        assertEquals(ids.reversed(), (first + second).map { it.plantId })
    }

    @Test
    fun operateThenRollback() {
        val id = create("lettuce", PlantType.PLANTED, listOf(watering(5))).data!!.plantId
        // Refetches on every call; single() throws unless exactly one plant matches and it has
        // exactly one reminder.
        fun reminder() = MyGardenRepository.requestFindUserPlantRemindersMessage().data!!.plantReminders!!
            .single { it.plantId == id }.plantCareReminders.single()
        val before = reminder()
        // watered 5 days ago, every 3 days: overdue
        assertTrue(before.lastPushDate!! > before.lastOperateDate)

        // Rounded down to whole seconds, so 12 345 ms becomes 12 000. The equality below then
        // compares dates at second precision.
        val now = Date(System.currentTimeMillis() / 1000 * 1000)
        MyGardenRepository.requestOperatorCareReminderMessage(listOf(id), CareReminderType.WATERING, now)
        assertEquals(now, reminder().lastOperateDate)
        // Operating on a reminder clears its lastPushDate.
        assertNull(reminder().lastPushDate)

        MyGardenRepository.requestRollbackOperatorCareReminderMessage(id, CareReminderType.WATERING)
        // Rollback restores the lastOperateDate from before the operation.
        assertEquals(before.lastOperateDate, reminder().lastOperateDate)
    }

    @Test
    fun snoozeMovesTheNextDate() {
        val id = create("carrot", PlantType.PLANTED, listOf(watering(5))).data!!.plantId
        // Two days ahead in whole seconds: (seconds now + 172 800) × 1000.
        val until = Date((System.currentTimeMillis() / 1000 + 2 * 86_400) * 1000)
        assertEquals(Status.SUCCESS, MyGardenRepository.requestSnoozeCareReminderMessage(id, CareReminderType.WATERING, until).status)
        val reminder = MyGardenRepository.requestFindUserPlantRemindersMessage().data!!.plantReminders!!
            .single { it.plantId == id }.plantCareReminders.single()
        assertEquals(until, reminder.snoozeDate)
        // Snoozing sets nextPushDate to the same instant as snoozeDate and leaves lastPushDate
        // set.
        assertEquals(until, reminder.nextPushDate)
        assertNotNull(reminder.lastPushDate)
    }
}
