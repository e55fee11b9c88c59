package com.zaldanor.android.picturexx.ui.screens.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zaldanor.android.compose.extensions.rs
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.PremiumBar
import com.zaldanor.base.routers.OpenBillingActivityRequest
import com.zaldanor.base.viewmodel.AppViewModel

/**
 * Top banner of the home list: the premium bar (as in ComposableSingletonsHomePageKt lambda-1) for a
 * user who is not VIP; a tap sends the open-billing request tagged "premiumbar".
 */
@Composable
fun LastSessionBanner(controller: NavHostController) {
    val vipInfo by AppViewModel.instance.vipInfo.observeAsState()
    if (vipInfo?.isVip() == true) return
    PremiumBar(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).clip(CircleShape)
    ) {
        OpenBillingActivityRequest("premiumbar").post()
    }
}

/**
 * One caption line naming where the care content comes from.
 */
@Composable
fun BackedBy() {
    Text(
        text = R.string.growit_home_backedby.rs,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 24.dp, end = 16.dp),
        style = MaterialTheme.typography.labelSmall,
        textAlign = TextAlign.Center,
    )
}
