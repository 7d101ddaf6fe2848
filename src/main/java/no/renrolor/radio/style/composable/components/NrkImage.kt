package no.renrolor.radio.style.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainWidth
import coil.compose.AsyncImage
import coil.request.ImageRequest
import no.renrolor.radio.style.view.ImageLoader
import kotlin.math.roundToInt

/**
 * An NRK image loaded from the web. Of [images] (renditions in several widths) the smallest that is
 * at least [imageWidth] px wide is loaded. While loading, and when there is no image, [placeholder]
 * is shown (blank when null). Given only a height, the image is as wide as its picture's shape makes
 * it, and takes no width until the picture has loaded.
 */
@Composable
fun NrkImage(
    images: List<ImageLoader.Image>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    imageWidth: Int? = null,
    crossfadeDurationMillis: Int = 0,
    placeholder: Painter? = null,
) {
    val context = LocalContext.current
    val url = remember(images, imageWidth) { ImageLoader.bestUrl(images, imageWidth) }
    val request = remember(url, crossfadeDurationMillis) {
        ImageRequest.Builder(context)
            .data(url)
            .crossfade(crossfadeDurationMillis)
            .build()
    }
    var aspectRatio by remember(url) { mutableStateOf<Float?>(null) }
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier.layout { measurable, constraints ->
            val ratio = aspectRatio
            if (constraints.hasFixedWidth || !constraints.hasFixedHeight) {
                val placeable = measurable.measure(constraints)
                return@layout layout(placeable.width, placeable.height) { placeable.place(0, 0) }
            }
            val width = constraints.constrainWidth(((ratio ?: 0f) * constraints.maxHeight).roundToInt())
            val placeable = measurable.measure(if (ratio == null) constraints else Constraints.fixed(width, constraints.maxHeight))
            layout(width, placeable.height) { if (ratio != null) placeable.place(0, 0) }
        },
        onSuccess = { success -> success.painter.intrinsicSize.takeIf { it.isSpecified }?.let { aspectRatio = it.width / it.height } },
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = contentScale,
    )
}

/** [NrkImage] clipped to [shape]. */
@Composable
fun NrkAsyncImage(
    image: List<ImageLoader.Image>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    shape: Shape,
) {
    NrkImage(
        images = image,
        contentDescription = contentDescription,
        modifier = modifier.clip(shape),
    )
}

/**
 * An image of NRK's image service: [manifest] is the image's manifest, [placeholder] a small
 * stand-in shown until it loads, and [focusPoint] the point (percent of width and height) that
 * cropping keeps in view.
 */
data class NrkImageUrl(
    val placeholder: String,
    val manifest: String,
    val focusPoint: FocusPoint,
) {
    data class FocusPoint(val x: Int, val y: Int)
}
