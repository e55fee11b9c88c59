/*
 * Shows a disease's details loaded by its CMS uid, for two entry screens that differ in the image,
 * title and tip they pass. DiseaseDetail reads the view model's current result and picks one of
 * three states: a spinner while loading, an error text when no data came, or else a markdown list.
 * That list shows a header image and title, then the symptom summary when present, then the
 * content sections, with the tip last. The top bar is drawn over all three states.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.MarkDown
import com.zaldanor.android.picturexx.ui.components.TopAppBarWithCircleDarkBg
import com.zaldanor.android.picturexx.viewmodel.DiseasesDetailViewModel
import com.zaldanor.network.model.Status

/** A common disease opened from its feed: the CMS name [uid], headed by the feed's image. */
@Composable
fun DiseasesDetailScreen(navController: NavHostController, uid: String, imageUrl: String) {
    // An empty title makes the header use the CMS title.
    DiseaseDetail(navController, uid, imageUrl, "", ComposableSingletons.DiseasesDetailScreenKt.lambda_1)
}

/** A disease insight opened from the recognized plant's page: [content] is the disease's CMS uid, [imageUrl] the user's photo. */
@Composable
fun DiseasesDetail2Screen(navController: NavHostController, imageUrl: String, title: String, content: String) {
    // The argument order differs from this function's own: content goes into the uid slot.
    DiseaseDetail(navController, content, imageUrl, title, ComposableSingletons.DiseasesDetail2ScreenKt.lambda_1)
}

/** The disease's image, name, symptom summary and markdown sections, then the tip; an empty image or title takes the CMS one. */
@Composable
private fun DiseaseDetail(
    navController: NavHostController,
    uid: String,
    imageUrl: String,
    title: String,
    tip: @Composable LazyItemScope.() -> Unit
) {
    // Reads the current value that getDetailData returns for this uid, using the view model scoped
    // to the current owner.
    val detail = viewModel<DiseasesDetailViewModel>().getDetailData(uid).value
    Surface(Modifier.fillMaxSize()) {
        Box {
            val entity = detail.data
            // LOADING is checked before the data, so a load that still carries data shows the
            // spinner; any other status with null data shows the retry text.
            when {
                detail.status == Status.LOADING -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                entity == null -> Text(R.string.error_connect_fail_try_again.sr, Modifier.align(Alignment.Center))
                else -> MarkDown(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                    items = listOfNotNull(entity.symptomSummary) + entity.content,
                    header = {
                        item {
                            // An empty imageUrl falls back to the CMS header image, shown full
                            // width and 272.dp tall.
                            GlImage(
                                data = imageUrl.ifEmpty { entity.headerImage },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(272.dp)
                            )
                            // The title shares a lazy item with the image, so both scroll together
                            // ahead of the markdown items.
                            Text(
                                text = title.ifEmpty { entity.title },
                                modifier = Modifier
                                    .padding(16.dp)
                                    .fillMaxWidth(),
                                style = MaterialTheme.typography.headlineSmall
                            )
                        }
                    },
                    bottom = { item(content = tip) }
                )
            }
            // Drawn last in the Box, so the back bar stays above the spinner, the error text or
            // the list.
            TopAppBarWithCircleDarkBg(navController = navController)
        }
    }
}
