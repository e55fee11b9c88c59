/*
 * Each test starts as a new guest device on BackendServer, with both manager lists refetched in
 * @Before. It then adds, removes or fails to fetch plants through PlanningManager and
 * GrowingManager. Manager callbacks and LiveData updates arrive on the Robolectric main looper, so
 * awaitMain polls while idling it. Repository calls return directly and are used to read the
 * server's state.
 */
package com.zaldanor.android.picturexx.manager

import android.os.Looper
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.network.ApiServer
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** G1/G2: wishlist and growing lists through PlanningManager and GrowingManager against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class GardenManagersTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once for the class, before any @Before sign-in reaches the server.
            BackendServer.startForApp()
        }
    }

    @Before
    fun signIn() {
        // A random device token gives a new guest user each time, so earlier tests' plants do not
        // appear. That is why the first test can expect exactly one wishlist entry.
        val result = UserRepository.getInstance().initializeAppMethod(null, DeviceInfo().apply { deviceToken = UUID.randomUUID().toString() })
        // The wait ends once the status is anything but LOADING, and a still-null value also
        // counts.
        awaitMain { result.value?.status != Status.LOADING }
        // Both lists are fetched in full for the new user, and the idle delivers their LiveData
        // posts.
        PlanningManager.fetchPlantList(true, Location())
        GrowingManager.fetchGrowList(true, Location())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Checks the condition every 10 ms for up to 60 seconds, running main-looper work between
     * checks so posted callbacks fire. The final assertTrue turns a timeout into a test failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /**
     * Only uid, type and the app's language and country codes are filled in; every other field is
     * null.
     */
    private fun message(uid: String, type: PlantType) = CreatePlantMessage(uid, null, null, null, type,
        AppViewModel.getInstance().languageCode, AppViewModel.getInstance().countryCode, null, null)

    @Test
    fun wishlistThenGrowingThenDelete() {
        var planned: Status? = null
        // The onDone callback stores the status, and awaitMain below waits until it has run.
        PlanningManager.addPlanning(message("tomato", PlantType.WISHLIST)) { planned = it.status }
        awaitMain { planned != null }
        assertEquals(listOf("tomato"), PlanningManager.planningListLiveData.value!!.map { it.uid })

        var grown: Status? = null
        GrowingManager.addGrowing(message("basil", PlantType.PLANTED)) { grown = it.status }
        awaitMain { grown != null }
        // A planted plant goes to the growing list only, not to the wishlist.
        assertEquals(listOf("tomato"), PlanningManager.planningListLiveData.value!!.map { it.uid })
        // single() throws unless the growing list holds exactly one plant.
        val growing = GrowingManager.growingListLiveData.value!!.single()
        assertEquals("basil", growing.uid)

        // removeGrowing and removePlanning take no callback here, so completion is detected by
        // polling the server below.
        GrowingManager.removeGrowing(growing.id)
        val wish = PlanningManager.planningListLiveData.value!!.single()
        PlanningManager.removePlanning(wish.id, PlantType.WISHLIST)
        awaitMain {
            // Repository list calls answer synchronously, so each poll re-reads both server lists
            // until both are empty. The !! on data and plants fails the test on a null reply.
            MyGardenRepository.requestListPlantsMessage(PlantType.PLANTED, null, null, null).data!!.plants!!.isEmpty() &&
                MyGardenRepository.requestListPlantsMessage(PlantType.WISHLIST, null, null, null).data!!.plants!!.isEmpty()
        }
        assertTrue(PlanningManager.planningListLiveData.value!!.isEmpty())
    }

    @Test
    fun failedFetchKeepsTheListsItHad() {
        var planned: Status? = null
        PlanningManager.addPlanning(message("tomato", PlantType.WISHLIST)) { planned = it.status }
        var grown: Status? = null
        GrowingManager.addGrowing(message("basil", PlantType.PLANTED)) { grown = it.status }
        awaitMain { planned != null && grown != null }

        // Signed out (as with no network), every list request fails.
        val token = ApiServer.accessToken
        // The token is cleared only around the two fetch calls. It is restored in finally, even if
        // a fetch throws, so later server calls in this class have a token again.
        ApiServer.accessToken = null
        try {
            PlanningManager.fetchPlantList(true, Location())
            GrowingManager.fetchGrowList(true, Location())
        } finally {
            ApiServer.accessToken = token
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Besides the LiveData, the stored copy in GrowItSp must still hold the wishlist from
        // before the failed fetch.
        assertEquals(listOf("tomato"), GrowItSp.planningList.map { it.uid })
        assertEquals(listOf("tomato"), PlanningManager.planningListLiveData.value!!.map { it.uid })
        assertEquals(listOf("basil"), GrowingManager.growingListLiveData.value!!.map { it.uid })
    }

    @Test
    fun pagingStopsWhenNotFetchingAll() {
        // The 25 plants are created through the repository, so the managers learn of them only
        // through the fetches below.
        repeat(25) { MyGardenRepository.requestCreatePlantMessage(message("basil", PlantType.PLANTED)) }
        // fetchGrowList returns its list directly. With false it stops after the first page of 20;
        // with true it keeps paging until all 25 are loaded.
        assertEquals(20, GrowingManager.fetchGrowList(false, Location()).size)
        assertEquals(25, GrowingManager.fetchGrowList(true, Location()).size)
    }
}
