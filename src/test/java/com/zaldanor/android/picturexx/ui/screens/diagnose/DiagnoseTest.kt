/*
 * A shared base class signs in against the stub backend, marks the Diagnose tab as opened before,
 * and grants the camera permission. It then hosts the Diagnose page and its capture, loading,
 * common-diseases and disease-detail routes. Launchers inside the composition use a replacement
 * result registry, which answers every launch at once with the next photo queued in album. The
 * capture view model is scoped to the activity and kept in a field, so tests can watch its photo
 * list. The waiting and clicking helpers push pending snapshot changes before each check. Each
 * subclass runs one flow: three photos diagnose on their own, a photo removed before Done gives a
 * healthy result, and a feed category leads to a disease detail.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.picturexx.ui.CommonDiseasesContent
import com.zaldanor.android.picturexx.ui.DiagnoseCaptureContent
import com.zaldanor.android.picturexx.ui.DiagnoseCaptureLoadingContent
import com.zaldanor.android.picturexx.ui.DiseasesDetailContent
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.theme.AppTheme
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.DiagnoseViewModel
import com.zaldanor.android.ui.base.BaseActivity
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.util.UUID

/**
 * D1 and D2: the Diagnose tab and its routes as the route adapters join them, against the replacement server.
 * One test per class: a second Compose test in one JVM can hang ("Compose did not get idle").
 */
@RunWith(RobolectricTestRunner::class)
abstract class DiagnoseTabTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Starts the stub backend once per test class. Each of the three subclasses starts it
            // again.
            BackendServer.startForApp()
        }

        /**
         * Four disease names, each mapped to the text the tests expect on screen with that
         * disease. DiagnoseTest accepts whichever single name appears, then waits for its text.
         */
        val TREATMENTS = mapOf(
            "Powdery mildew" to "Remove the white leaves", "Leaf spot" to "Pick off the spotted leaves",
            "Aphids" to "Wash the insects off", "Spider mites" to "Mist the leaves daily"
        )
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Built by showDiagnoseTab, and torn down in close.
     */
    protected lateinit var controller: ActivityController<BaseActivity>
    protected lateinit var nav: NavHostController
    /**
     * Assigned during composition. It is the same instance the Diagnose page and both capture
     * routes get.
     */
    protected lateinit var captureVm: DiagnoseCaptureViewModel

    /** The photos the album picker hands back, one per pick. */
    protected val album = ArrayDeque<Uri>()

    @Before
    fun signIn() {
        val result = UserRepository.getInstance().initializeAppMethod(null, DeviceInfo().apply { deviceToken = UUID.randomUUID().toString() })
        val deadline = System.currentTimeMillis() + 60_000
        // Polls every 10 ms, for at most 60 s, while sign-in is still LOADING, and idles the main
        // looper each round so the result can be delivered.
        while (result.value?.status == Status.LOADING && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Unlike awaitMain in the other tests, this also requires sign-in to have succeeded.
        assertEquals(Status.SUCCESS, result.value?.status)
        // Done in @Before, so it happens before any test composes the tab.
        GrowItSp.setFirstOpenDiagnose()
        // Grants CAMERA to the Robolectric application, so a permission check for the camera
        // reports it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun close() {
        (controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).disposeComposition()
        controller.pause().stop().destroy()
    }

    protected fun showDiagnoseTab() {
        // Ignores the contract and its input. Each launch immediately dispatches the next queued
        // Uri as the result. An empty queue makes removeFirst throw NoSuchElementException.
        val picker = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, album.removeFirst())
            }
        }
        // setup() resumes the activity before setContent, so the composition starts at once.
        controller = Robolectric.buildActivity(BaseActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            // Puts the replacement registry in place for everything composed inside. Result
            // launchers there register with it instead of with the activity's own registry.
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides object : ActivityResultRegistryOwner {
                override val activityResultRegistry = picker
            }) {
                AppTheme {
                    nav = rememberNavController()
                    // viewModel(activity) scopes the model to the activity, so recompositions keep
                    // the same instance and the test reads that instance.
                    captureVm = viewModel(activity)
                    val diagnoseVm = viewModel<DiagnoseViewModel>(activity)
                    NavHost(nav, Screen.Main.route) {
                        composable(Screen.Main.route) { DiagnosePage(nav, diagnoseVm, captureVm) }
                        // Each content object is called with the back stack entry inside with, so
                        // its invoke member resolves while the composable's own scope is still a
                        // receiver.
                        composable(Screen.DiagnoseCapture.route) { with(DiagnoseCaptureContent(nav, captureVm)) { invoke(it) } }
                        composable(Screen.DiagnoseCaptureLoading.route) { with(DiagnoseCaptureLoadingContent(nav, captureVm)) { invoke(it) } }
                        // Only this route passes its navArguments, so its arguments are declared
                        // when the graph is built.
                        composable(Screen.CommonDiseases.route, Screen.CommonDiseases.navArguments) { with(CommonDiseasesContent(nav)) { invoke(it) } }
                        composable(Screen.DiseasesDetail.route) { with(DiseasesDetailContent(nav)) { invoke(it) } }
                    }
                }
            }
        }
    }

    /**
     * State written off the main thread (album photos, server answers) is announced here too: when an earlier test
     * of this JVM ended with such a write pending, Compose's own announcer stays silent in the next one.
     */
    protected fun waitUntil(check: () -> Boolean) = rule.waitUntil(60_000) { Snapshot.sendApplyNotifications(); check() }

    /**
     * substring = true, so a node counts when the text appears anywhere in it.
     */
    protected fun waitForText(text: String) = waitUntil { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Pushes pending snapshot changes before looking up the node, so text changed from another
     * thread is already recomposed when the node is searched.
     */
    protected fun click(text: String) {
        Snapshot.sendApplyNotifications()
        rule.onNodeWithText(text).performClick()
    }

    /**
     * count is the photo-list size expected after this pick, so pickFromAlbum(n) assumes n − 1
     * photos are already there. Each pick writes different bytes to a new temp file: count 2 gives
     * 0, 2, 4 … 126. Tapping the album button launches the picker, which consumes the queued Uri.
     */
    protected fun pickFromAlbum(count: Int) {
        album += Uri.fromFile(File.createTempFile("photo", ".png").apply { writeBytes(ByteArray(64) { (it * count).toByte() }) })
        click("Contentphotos")
        waitUntil { captureVm.captureImages.size == count }
    }

    /**
     * Composes the tab, taps its entry button, and waits for the capture route.
     */
    protected fun openCapture() {
        showDiagnoseTab()
        click("Diganosesickvegetable")
        waitUntil { nav.currentDestination?.route == Screen.DiagnoseCapture.route }
    }
}

/**
 * One of three subclasses, each holding a single test.
 */
class DiagnoseTest : DiagnoseTabTest() {
    @Test
    fun threeAlbumPhotosStartTheDiagnosisAndShowTheDiseaseWithItsTreatment() {
        // The three picks below run with counts 1, 2, 3, so each waits for the photo list to grow
        // by one.
        openCapture()
        (1..3).forEach { pickFromAlbum(it) }
        // The third photo starts the diagnosis without Done.
        waitUntil { TREATMENTS.keys.any { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        // single fails unless exactly one of the four disease names is on screen.
        val disease = TREATMENTS.keys.single { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        // The diagnosis has to show the treatment text paired with that disease.
        waitForText(TREATMENTS.getValue(disease))
    }
}

class DiagnoseHealthyTest : DiagnoseTabTest() {
    @Test
    fun aRemovedPhotoIsNotSentAndOnePhotoLooksHealthy() {
        openCapture()
        // Two photos are picked, so the list holds two before the removal.
        pickFromAlbum(1)
        pickFromAlbum(2)
        // Calls the gallery-item handler for index 0 on the UI thread. The wait below expects it
        // to drop the list from two photos to one.
        rule.runOnUiThread { onGalleryItemClick(captureVm)(0) }
        waitUntil { captureVm.captureImages.size == 1 }
        // With a single photo, Done has to be tapped. Only the third photo starts the diagnosis on
        // its own.
        click("Cameradone")
        // One photo sent gives the healthy result, and the next wait checks that the no-issues
        // text is shown as well.
        waitForText("Vegetablelookshealthy")
        waitForText("Noissuesdetected")
    }
}

class DiseaseFeedsTest : DiagnoseTabTest() {
    @Test
    fun diseaseFeedsByCategoryOpenADiseaseDetail() {
        // Opens only the main page. No photos are queued, because this flow never launches the
        // picker.
        showDiagnoseTab()
        // The feeds arrive after the page's first composition.
        waitForText("Pests")
        // Taps the category, then waits for an entry of that category to appear.
        click("Pests")
        waitForText("Small insects under the leaves.")
        click("Small insects under the leaves.")
        // The detail screen has to show the aphids treatment, its name and the tip text.
        waitForText(TREATMENTS.getValue("Aphids"))
        waitForText("Aphids")
        waitForText("Disease detail tip")
    }
}
