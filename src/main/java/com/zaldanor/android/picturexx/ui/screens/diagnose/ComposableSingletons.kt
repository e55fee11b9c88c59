/*
 * Keeps fixed composable lambdas, each meant to be emitted as a lazy list item and grouped by
 * screen name. One adds blank space and two render the same error-coloured tip text. Because each
 * lambda is a val inside an object, it is built once and shared by every caller.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.picturexx.business.R

object ComposableSingletons {

    object DiagnoseResultScreenKt {
        /**
         * Adds 60 dp of vertical space as a list item; with no width modifier, the spacer takes no
         * horizontal room.
         */
        internal val lambda_1: @Composable (LazyItemScope.() -> Unit) =
            {
                Spacer(modifier = Modifier.height(60.dp))
            }
    }

    object DiseasesDetailScreenKt {
        /**
         * Shows the disease-detail tip in the theme's error colour. Padding comes before
         * fillMaxWidth, so a 360 dp wide list leaves 328 dp for the text.
         */
        internal val lambda_1: @Composable (LazyItemScope.() -> Unit) =
            {
                Text(
                    text = R.string.text_disease_detail_tip.sr,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 20.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
    }

    object DiseasesDetail2ScreenKt {
        /**
         * Duplicates the DiseasesDetailScreenKt tip item, so a style change must be made in both
         * places.
         */
        internal val lambda_1: @Composable (LazyItemScope.() -> Unit) =
            {
                Text(
                    text = R.string.text_disease_detail_tip.sr,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 20.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
    }
}
