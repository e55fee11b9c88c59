/*
 * Defines each main-graph destination as an object holding its route pattern and any declared
 * arguments, plus helpers that start navigation. Most helpers pass values through go, which packs
 * them into a Bundle and navigates to the node found by route. PlantingInfo and RecognizeDetail
 * navigate by route string with no bundle, and RecognizeDetail hands its data over through a view
 * model instead. The graph must already contain the route, because go fails on a missing node.
 */
package com.zaldanor.android.picturexx.ui

import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.evberia.generatedAPI.kotlinAPI.garden.Plant
import com.zaldanor.android.picturexx.entity.CaptureEntity
import com.zaldanor.android.picturexx.entity.RecognizeDetailEntity
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import java.io.Serializable

/**
 * Routes of the main NavHost. Arguments travel in a Bundle given to the destination found by its
 * route, with the keys the route adapters (ui/ *Route.kt) read.
 */
sealed class Screen(val route: String, val navArguments: List<NamedNavArgument> = emptyList()) {

    /**
     * Each value is stored by its runtime type, checked in the order String, Long, Parcelable,
     * Serializable. A null, or any other type, matches no branch and its key is left out of the
     * bundle, as with a null title in SimpleWebview.navigate. A HashMap is Serializable, so
     * startParams goes in through putSerializable.
     */
    protected fun go(navController: NavController, vararg args: Pair<String, Any?>) {
        val bundle = Bundle()
        args.forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Long -> bundle.putLong(key, value)
                is android.os.Parcelable -> bundle.putParcelable(key, value)
                is Serializable -> bundle.putSerializable(key, value)
            }
        }
        // The !! throws a NullPointerException when no node has this route, for example if the
        // graph builder did not register the screen.
        navController.navigate(navController.graph.findNode(route)!!.id, bundle)
    }

    object Main : Screen("main")
    object AllFeaturedCollections : Screen("all_featured_collections")

    object SimpleWebview : Screen("simple_webview") {
        fun navigate(
            navController: NavController, title: String?, url: String, page: GrowItPage,
            logparamters: HashMap<String, String>? = null
        ) = go(navController, "title" to title, "url" to url, "pageName" to page, "startParams" to logparamters)
    }

    /**
     * Only this screen declares an argument. Being a nullable string lets the bare route match,
     * with categoryId left null.
     */
    object CommonDiseases : Screen(
        "common_diseases?categoryId={categoryId}",
        listOf(navArgument("categoryId") { type = NavType.StringType; nullable = true })
    ) {
        // Builds the route string for navController.navigate: createRoute("abc") gives
        // "common_diseases?categoryId=abc", and null gives "common_diseases". The id is inserted
        // as is, without encoding.
        fun createRoute(categoryId: String?) =
            if (categoryId == null) "common_diseases" else "common_diseases?categoryId=$categoryId"
    }

    object DiagnoseCapture : Screen("diagnose_capture")
    object DiagnoseCaptureLoading : Screen("diagnose_capture_loading")

    object DiseasesDetail : Screen("diseases_detail") {
        fun navigate(navController: NavController, uid: String, imageUrl: String) =
            go(navController, "uid" to uid, "imageUrl" to imageUrl)
    }

    object DiseasesDetail2 : Screen("diseases_detail2") {
        fun navigate(navController: NavController, content: String, imageUrl: String, title: String) =
            go(navController, "content" to content, "imageUrl" to imageUrl, "title" to title)
    }

    object Capture : Screen("capture")

    object CaptureLoading : Screen("capture_loading") {
        fun navigate(navController: NavController, captureEntity: CaptureEntity) =
            go(navController, "captureEntity" to captureEntity)
    }

    object PlantingInfo : Screen("planting_info") {
        fun navigate(navController: NavController) = navController.navigate(route)
    }

    /** The entity travels in the activity-scoped CaptureViewModel, which RecognizeDetailRoute reads. */
    object RecognizeDetail : Screen("recognize_detail") {
        fun navigate(navController: NavController, captureViewModel: CaptureViewModel, url: RecognizeDetailEntity) {
            // Set before navigating, so the value is already in the view model when the
            // destination reads it.
            captureViewModel.recognizeDetailEntity = url
            navController.navigate(route)
        }
    }

    object Search : Screen("search") {
        fun navigate(navController: NavController, from: GrowItPage) = go(navController, "from" to from)
    }

    object CmsDetail : Screen("cms_detail") {
        /**
         * A null plant matches no branch in go, so the destination gets no "plant" key at all.
         */
        fun navigate(navController: NavController, uid: String, from: GrowItPage, plant: Plant?) =
            go(navController, "uid" to uid, "from" to from, "plant" to plant)
    }

    object CmsStaticDetail : Screen("cms_static_detail")

    object ExploreWebview : Screen("explore_webview") {
        fun navigate(navController: NavController, url: String) = go(navController, "url" to url)
    }

    object InsightsScreen : Screen("insights") {
        fun navigate(navController: NavController, title: String, content: String) =
            go(navController, "title" to title, "content" to content)
    }

    object SetPlantDetailScreen : Screen("set_plant_detail") {
        /** settingInfo (PlantSettingInfo) is unused: the settings are looked up again by plant id in GrowingManager (SetPlantDetailRoute). */
        fun navigate(navController: NavController, plantId: Long, settingInfo: Any?) =
            go(navController, "plantId" to plantId)
    }
}
