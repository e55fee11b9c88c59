/*
 * Builds the main navigation graph. Invoking an instance on a NavGraphBuilder adds one composable
 * destination per listed Screen, keyed by that screen's route and declared arguments. Because the
 * class is itself a (NavGraphBuilder) -> Unit, it can be handed straight to a NavHost as its
 * builder. Each destination's content creates a route adapter from the NavController and, for some
 * screens, one of the three view models held here. It then runs that adapter with the
 * AnimatedContentScope and the back stack entry. The view models are passed by reference, so
 * destinations given the same one share its state.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel

/**
 * The graph of the main NavHost (MainFragmentComposeContent1): every route of [Screen], each shown by its
 * route adapter (ui/ *Route.kt, *Content.kt, *NavComposable.kt), which reads the arguments its callers put in.
 * It stands for the first commit's builder of the same name (MainFragmentComposeContent1_5.kt), whose
 * destination composables exist nowhere.
 */
internal class MainFragmentComposeContent1_5(
    private val navController: NavHostController,
    private val diagnoseCaptureViewModel: DiagnoseCaptureViewModel,
    private val captureViewModel: CaptureViewModel,
    private val myGardenViewModel: MyGardenViewModel,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navHost: NavGraphBuilder) {
        // Created once per graph build, outside the content lambda, so every composition of Main
        // reuses this instance. The other adapters are created anew each time their content lambda
        // runs.
        val main = MainNavComposable(navController)
        navHost.route(Screen.Main) { with(main) { invoke(it) } }
        navHost.route(Screen.AllFeaturedCollections) { AllFeaturedCollectionsRoute(navController)(this, it) }
        navHost.route(Screen.SimpleWebview) { SimpleWebviewRoute(navController)(this, it) }
        navHost.route(Screen.CommonDiseases) { with(CommonDiseasesContent(navController)) { invoke(it) } }
        // This destination and the loading one receive the same view model instance.
        navHost.route(Screen.DiagnoseCapture) { with(DiagnoseCaptureContent(navController, diagnoseCaptureViewModel)) { invoke(it) } }
        navHost.route(Screen.DiagnoseCaptureLoading) { with(DiagnoseCaptureLoadingContent(navController, diagnoseCaptureViewModel)) { invoke(it) } }
        navHost.route(Screen.DiseasesDetail) { with(DiseasesDetailContent(navController)) { invoke(it) } }
        navHost.route(Screen.DiseasesDetail2) { with(DiseasesDetail2Content(navController)) { invoke(it) } }
        navHost.route(Screen.Capture) { with(CaptureContent(navController)) { invoke(it) } }
        navHost.route(Screen.CaptureLoading) { with(CaptureLoadingNavComposable(navController)) { invoke(it) } }
        navHost.route(Screen.Search) { SearchRoute(navController)(this, it) }
        navHost.route(Screen.CmsStaticDetail) { CmsStaticDetailRoute(navController)(this, it) }
        navHost.route(Screen.ExploreWebview) { ExploreWebviewRoute(navController)(this, it) }
        navHost.route(Screen.InsightsScreen) { InsightsRoute(navController)(this, it) }
        navHost.route(Screen.SetPlantDetailScreen) { SetPlantDetailRoute(navController)(this, it) }
        navHost.route(Screen.PlantingInfo) { with(PlantingInfoNavComposable(captureViewModel, navController)) { invoke(it) } }
        // RecognizeDetail.navigate stores the entity in this same CaptureViewModel before
        // navigating, which is how the data reaches this destination.
        navHost.route(Screen.RecognizeDetail) { RecognizeDetailRoute(captureViewModel, navController)(this, it) }
        navHost.route(Screen.CmsDetail) { CmsDetailRoute(navController, myGardenViewModel)(this, it) }
    }

    /**
     * Registers screen.route as the destination route, so the findNode(route) lookup in Screen.go
     * only succeeds for screens added here.
     */
    private fun NavGraphBuilder.route(screen: Screen, content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) =
        composable(screen.route, screen.navArguments, content = content)
}
