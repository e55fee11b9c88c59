/*
 * Draws an image from whichever of several alternative source parameters is given. An Int goes
 * straight to painterResource and is drawn in the same composition. Any other source is fetched by
 * Glide as a bitmap into a CustomTarget, whose callback writes Compose state, so the image is
 * drawn once the bitmap arrives. The load is tied to the source value through remember and
 * DisposableEffect, and the Glide request is cleared when the source changes or the image leaves
 * the composition.
 */
package com.zaldanor.android.compose.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * An image from a drawable resource id (drawn at once) or from a URL, file path, File, Uri or
 * Bitmap (loaded by Glide; nothing is drawn until it arrives). The callers name the source in
 * several ways (`data`, `url`, `model`, `imageData`, `id`, `resId`, …); the first given one is shown.
 */
@Composable
fun GlImage(
    data: Any? = null,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    isRound: Boolean = false,
    url: String? = null,
    model: Any? = null,
    imageData: Any? = null,
    id: Int? = null,
    resId: Int? = null,
    imageResId: Int? = null,
    drawableRes: Int? = null,
    drawableResId: Int? = null,
) {
    // Parameters are tried in this order and the first non-null wins: url = "a" together with id =
    // 3 gives "a", which takes the Glide path.
    val source = data ?: url ?: model ?: imageData ?: id ?: resId ?: imageResId ?: drawableRes ?: drawableResId
    val shaped = if (isRound) modifier.clip(CircleShape) else modifier
    if (source is Int) {
        Image(painterResource(source), contentDescription, shaped, contentScale = contentScale)
        return
    }
    val context = LocalContext.current.applicationContext
    // Keyed on source, so a new source starts empty instead of keeping the previous bitmap.
    var bitmap by remember(source) { mutableStateOf<ImageBitmap?>(null) }
    DisposableEffect(source) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap = resource.asImageBitmap()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        }
        // A null or empty-string source starts no request, so only the empty box below is shown.
        if (source != null && source != "") Glide.with(context).asBitmap().load(source).into(target)
        onDispose { Glide.with(context).clear(target) }
    }
    val loaded = bitmap
    if (loaded != null) {
        Image(loaded, contentDescription, shaped, contentScale = contentScale)
    } else {
        // An empty Box with the same modifier keeps the requested size and clip while nothing is
        // loaded.
        Box(shaped)
    }
}
