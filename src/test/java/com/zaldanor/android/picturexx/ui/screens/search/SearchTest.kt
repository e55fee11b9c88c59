/*
 * A Robolectric test starts the local backend once per class and signs in a fresh guest before
 * each test. It then hosts the real search route in a three-destination NavHost on a
 * CommonActivity and drives it through Compose semantics. Two kinds of waiting are used: awaitMain
 * pumps the main looper for results delivered through LiveData, and rule.waitUntil waits for the
 * composition to show something. Teardown disposes the composition before the activity is paused,
 * stopped and destroyed. SearchHistoryTest checks the history list on its own: ordering, repeats,
 * empty input, the cap of ten, and that it outlives the view model.
 */
package com.zaldanor.android.picturexx.ui.screens.search

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.manager.PlanningManager
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.ui.SearchRoute
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.android.picturexx.viewmodel.SearchViewModel
import com.zaldanor.base.activity.CommonActivity
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.UUID

/** E2: search from Home: top searches, a text search on the CMS search host, like, open, history. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * Runs once before any test in the class, because the sign-in and plant-list fetch in signIn
     * need the server to be listening.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendServer.startForApp()
        }
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Assigned inside the composition, so it is usable only after setContent has composed at least
     * once.
     */
    private lateinit var nav: NavHostController
    /**
     * Stays null until a test builds its activity, so close does nothing for a test that never got
     * that far.
     */
    private var controller: ActivityController<CommonActivity>? = null

    @After
    fun close() {
        controller?.let {
            // Lets Compose apply its last state changes, so the next test starts idle.
            rule.waitForIdle()
            (it.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).disposeComposition()
            it.pause().stop().destroy()
        }
    }

    /**
     * Polls every 10 ms and idles the main looper each time, so posted LiveData updates land
     * between checks; after 60 s it stops, and the final assertTrue fails the test.
     */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Before
    fun signIn() {
        // A random device token makes each run a new guest; the loop waits until the returned
        // status leaves LOADING, whether it succeeded or failed.
        val result = UserRepository.getInstance().initializeAppMethod(null, DeviceInfo().apply { deviceToken = UUID.randomUUID().toString() })
        awaitMain { result.value?.status != Status.LOADING }
        PlanningManager.fetchPlantList(true, Location())
        // Runs whatever the plant-list fetch queued on the main thread before the test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Waits up to 60 s for at least one node whose text matches exactly (no substring match).
     */
    private fun waitForText(text: String) = rule.waitUntil(60_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun topSearchesThenATextSearchWhoseResultIsLikedAndOpenedKeepsItsHistory() {
        controller = Robolectric.buildActivity(CommonActivity::class.java).setup()
        controller!!.get().setContent {
            nav = rememberNavController()
            // Only Search is the real screen; Main and CmsDetail show plain text, so arriving at
            // the detail page is checked by its route.
            NavHost(nav, Screen.Main.route) {
                composable(Screen.Main.route) { Text("main") }
                composable(Screen.Search.route) { SearchRoute(nav)(this, it) }
                composable(Screen.CmsDetail.route) { Text("detail") }
            }
        }
        // Navigation must run on the UI thread; the HOME page is passed in as the origin.
        rule.runOnUiThread { Screen.Search.navigate(nav, GrowItPage.HOME) }
        waitForText("Tomato")
        rule.onNode(hasSetTextAction()).performTextInput("bas")
        waitForText("Ocimum basilicum")
        // Once "bas" is typed, the top searches (Tomato) give way to matching results.
        rule.onNodeWithText("Tomato").assertDoesNotExist()

        // Like: the plant goes on the server's wishlist.
        rule.onNode(hasClickAction() and hasAnyAncestor(hasText("Basil"))).performClick()
        // The like updates PlanningManager's LiveData on the main looper, so awaitMain is needed;
        // the server's wishlist is then read with a direct call.
        awaitMain { PlanningManager.planningListLiveData.value!!.any { it.uid == "basil" } }
        val wishlist = MyGardenRepository.requestListPlantsMessage(PlantType.WISHLIST, null, null, null).data!!.plants!!
        assertEquals(listOf("basil"), wishlist.map { it.plantUid })

        // Open: the text goes into the history and the detail page opens.
        rule.onNodeWithText("Basil").performClick()
        rule.waitUntil(60_000) { nav.currentDestination?.route == Screen.CmsDetail.route }
        assertEquals("basil", nav.currentBackStackEntry!!.arguments!!.getString("uid"))
        // The history keeps the typed query "bas", not the name of the opened plant.
        assertEquals(listOf("bas"), GrowItSp.searchList)

        // Back on the search page, a history entry puts its text into the search bar.
        rule.runOnUiThread { nav.popBackStack() }
        // An empty search bar brings back the top searches, and the history entry "bas" is shown
        // with them.
        rule.onNode(hasSetTextAction()).performTextClearance()
        waitForText("Tomato")
        rule.onNodeWithText("bas").performClick()
        waitForText("Ocimum basilicum")
        rule.onNode(hasSetTextAction()).assert(hasText("bas"))
    }

}

/** The search history rule, in its own class (own JVM) so no composition of the screen test is left over. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    /**
     * Eleven adds t1..t11 leave ten entries, newest first, so t1 drops out.
     */
    @Test
    fun historyPutsTheNewestFirstWithoutRepeatsAndKeepsTen() {
        val model = SearchViewModel()
        (1..11).forEach { model.addSearchHistory("t$it") }
        // t5 is already in the list, so this add leaves the order unchanged, as does the empty
        // string after it.
        model.addSearchHistory("t5")
        model.addSearchHistory("")
        assertEquals((11 downTo 2).map { "t$it" }, model.searchHistory.toList())
        // A brand-new view model reads the same list, so the history is kept beyond a single
        // instance.
        assertEquals(model.searchHistory.toList(), SearchViewModel().searchHistory.toList())
    }
}
