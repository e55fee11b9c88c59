/*
 * Keeps three shared composable lambdas for use as lazy list items. The first is a premium bar
 * that posts a billing request when tapped, the second is an empty box that reserves 80 dp of
 * height, and the third is a spinner. Each lambda is created once, when the object is first read,
 * and has its own integer key. None of them uses its LazyItemScope receiver or captures anything
 * from a caller.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.zaldanor.android.picturexx.ui.components.PremiumBar
import com.zaldanor.base.routers.OpenBillingActivityRequest

object `ComposableSingletons$HomePageKt` {

    // Premium bar that opens the billing screen when tapped
    @Suppress("UNCHECKED_CAST")
    internal val `lambda-1`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 1759842554,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            PremiumBar(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).clip(CircleShape)
            ) {
                // The bar does not navigate by itself; tapping only posts the request tagged
                // "premiumbar", so what opens depends on whatever receives posted requests.
                OpenBillingActivityRequest("premiumbar").post()
            }
        }
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Draws nothing. Its only effect is to take 80 dp of height in the list, and because no width
     * modifier is set, its width comes from the incoming constraints alone.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda-2`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 386178393,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            Box(modifier = Modifier.height(80.dp))
        }
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * No progress value is passed, so the indicator spins without end. The padding comes before
     * size, so the item is 30 + 40 = 70 dp tall with a 40 dp indicator.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda-3`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 837351134,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(top = 30.dp)
                    .size(40.dp)
            )
        }
    ) as Function3<LazyItemScope, Composer, Int, Unit>
}
