/*
 * Holds two prebuilt composable lambdas: one draws the take-photo icon, and one draws a
 * single-line text label in the small body style. Each is created once, with a fixed key, through
 * composableLambdaInstance. Callers therefore reuse the same instance rather than building a new
 * lambda on each composition.
 */
package com.zaldanor.android.picturexx.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zaldanor.android.compose.extensions.getPr
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R

// Shared instances of MainScreen's composable lambdas that capture nothing.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$MainScreenKt` {
    internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        393184591,
        false
    ) @Composable {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Icon(getPr(R.drawable.icon_takephoto_line), null)
    } as Function2<Composer, Int, Unit>
    internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1129287276,
        false
    ) @Composable {
        // fontSize repeats the style's own size. softWrap = false together with maxLines = 1 keeps
        // the label on one unbroken line.
        ResizableText(
            text = getSr(R.string.growit_home_addplantpop_btna),
            style = MaterialTheme.typography.bodySmall,
            fontSize = MaterialTheme.typography.bodySmall.fontSize,
            softWrap = false,
            maxLines = 1
        )
    } as Function2<Composer, Int, Unit>
}
