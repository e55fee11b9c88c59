package com.zaldanor.android.picturexx.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.evberia.generatedAPI.kotlinAPI.enums.Month
import com.evberia.generatedAPI.kotlinAPI.enums.PlantInSeasonFilter
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.android.picturexx.repository.HomeRepository
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.viewmodel.HomeViewModel.Companion.WHAT_TO_GROW_HAS_MORE
import com.zaldanor.android.picturexx.viewmodel.HomeViewModel.Companion.WHAT_TO_GROW_NO_MORE
import com.zaldanor.base.handler.TrackingHandlersTest.Companion.signIn
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** H3: what to grow through HomeViewModel against the server: paging, filter, month, wishlist like and unlike. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendServer.startForApp()
        }
    }

    private lateinit var vm: HomeViewModel

    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /** Lets answers still on their way arrive (a local server answers well within this). */
    private fun settle() = repeat(300) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun state() = vm.whatToGrowInIsRequestState[vm.whatToGrowInFilterType.value]!!.intValue

    private fun uids() = vm.currentWhatToGrowInList.map { it.uid }

    /** A location (here the cities.csv one) makes the view model fetch the first page of all plants. */
    @Before
    fun firstPage() {
        signIn()
        awaitMain { LocationManager.onLocationChangedLiveData.value != null }
        vm = HomeViewModel()
        awaitMain { uids().size == 20 && state() == WHAT_TO_GROW_HAS_MORE }
    }

    @Test
    fun nextPageAppendsThenFilterAndMonthRefetch() {
        // Asked twice before the first answer (a quick scroll): the next page comes once.
        repeat(2) { vm.fetchGetPlantsInSeasonMessage(LocationManager.careGuideLocation, vm.whatToGrowInMonth.value, PlantInSeasonFilter.ALL) }
        awaitMain { state() == WHAT_TO_GROW_NO_MORE }
        settle()
        assertEquals(BackendServer.CATALOG.map { it.uid }.toSet(), uids().toSet())
        assertEquals(BackendServer.CATALOG.size, uids().size)

        vm.switchWhatToGrowInFilter(PlantInSeasonFilter.INDOOR, LocationManager.careGuideLocation, vm.whatToGrowInMonth.value)
        awaitMain { state() == WHAT_TO_GROW_NO_MORE && uids().isNotEmpty() }
        val indoor = uids()
        assertTrue(indoor.size < 20)

        vm.setWhatToGrowInMonth(Month.fromValue(vm.whatToGrowInMonth.value.value % 12 + 1))
        awaitMain { state() == WHAT_TO_GROW_NO_MORE && uids().isNotEmpty() }
        // The same plants in the other month's order, fetched once.
        assertEquals(indoor.sorted(), uids().sorted())
        assertNotEquals(indoor, uids())
    }

    /** The server's order of all plants for a month, both pages. */
    private fun serverOrder(month: Month) = (0..1).flatMap { page ->
        HomeRepository.requestGetPlantsInSeasonMessage(LocationManager.careGuideLocation, page, 20, month, PlantInSeasonFilter.ALL)
            .data!!.simpleCmsItems!!.map { it.uid }
    }

    private fun moveOneDegreeNorth() {
        val here = LocationManager.onLocationChangedLiveData.value!!
        LocationManager.onLocationChangedLiveData.value = here.copy(latitude = here.latitude + 1)
    }

    private fun loadToTheEnd() {
        awaitMain { state() == WHAT_TO_GROW_HAS_MORE && uids().size == 20 }
        vm.fetchGetPlantsInSeasonMessage(LocationManager.careGuideLocation, vm.whatToGrowInMonth.value, PlantInSeasonFilter.ALL)
        awaitMain { state() == WHAT_TO_GROW_NO_MORE }
    }

    /** A new location or month starts the list again; pages still on their way for the old one are dropped. */
    @Test
    fun locationOrMonthChangeStartsTheListAfresh() {
        vm.fetchGetPlantsInSeasonMessage(LocationManager.careGuideLocation, vm.whatToGrowInMonth.value, PlantInSeasonFilter.ALL)
        moveOneDegreeNorth()
        loadToTheEnd()
        assertEquals(serverOrder(vm.whatToGrowInMonth.value), uids())

        val next = Month.fromValue(vm.whatToGrowInMonth.value.value % 12 + 1)
        vm.setWhatToGrowInMonth(next)
        vm.setWhatToGrowInMonth(Month.fromValue(next.value % 12 + 1))
        loadToTheEnd()
        assertEquals(serverOrder(vm.whatToGrowInMonth.value), uids())
    }

    /** Back on a month already loaded while another month's tips are on their way: the loaded month stays shown. */
    @Test
    fun checklistOfAMonthLeftIsNotShown() {
        awaitMain { vm.displayCheckList.isNotEmpty() }
        val shown = vm.displayCheckList.toList()
        val month = vm.checklistMonth.value
        vm.setChecklistMonth(Month.fromValue(month.value % 12 + 1))
        vm.setChecklistMonth(month)
        settle()
        assertEquals(shown, vm.displayCheckList.toList())
    }

    /** A cleared view model no longer follows the location: it keeps its pages and asks for none. */
    @Test
    fun clearedViewModelStopsFollowingTheLocation() {
        val store = ViewModelStore()
        val cleared = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[HomeViewModel::class.java]
        fun clearedState() = cleared.whatToGrowInIsRequestState[PlantInSeasonFilter.ALL]!!.intValue
        awaitMain { clearedState() == WHAT_TO_GROW_HAS_MORE && cleared.currentWhatToGrowInList.size == 20 }
        store.clear()
        moveOneDegreeNorth()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WHAT_TO_GROW_HAS_MORE, clearedState())
        assertEquals(20, cleared.currentWhatToGrowInList.size)
    }

    @Test
    fun likeAddsToTheWishlistOnTheServerAndUnlikeRemoves() {
        val item = vm.currentWhatToGrowInList.first()
        fun wishlist() = MyGardenRepository.requestListPlantsMessage(PlantType.WISHLIST, null, null, null).data!!.plants!!.map { it.plantUid }

        vm.addWishList(item.uid, item.name ?: "", item.image ?: "")
        awaitMain { item.hasAdded }
        assertEquals(listOf(item.uid), wishlist())

        vm.removeWishList(item.uid)
        awaitMain { !item.hasAdded && wishlist().isEmpty() }
    }
}
