@file:JvmName("ResourceExtensions")

package com.zaldanor.android.compose.extensions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.zaldanor.android.core.app.AppContext

/** The string of a resource id, read through AppContext, so it works outside composition too. */
val Int.sr: String
    get() = AppContext.peekContext().getString(this)

/** Same as [sr]. */
val Int.rs: String
    get() = AppContext.peekContext().getString(this)

/** The painter of a drawable resource id. */
val Int.pr: Painter
    @Composable get() = painterResource(this)

@Composable
@JvmName("getSrOf")
fun getSr(@StringRes id: Int): String = stringResource(id)

@Composable
@JvmName("getSrExt")
fun Int.getSr(): String = stringResource(this)

@Composable
@JvmName("getRsOf")
fun getRs(@StringRes id: Int): String = stringResource(id)

@Composable
@JvmName("getPrOf")
fun getPr(@DrawableRes id: Int): Painter = painterResource(id)

/** The pixels of a size in the current density. */
val Dp.toPx: Float
    @Composable get() = with(LocalDensity.current) { this@toPx.toPx() }
