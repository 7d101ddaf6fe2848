package no.renrolor.radio.style.view

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.Serializable

/**
 * Loads NRK images. An image comes in several widths ([Image]); the loader picks the smallest one
 * that is at least as wide as needed.
 */
object ImageLoader {

    /** Width (px) used when the caller gives none. */
    private const val DEFAULT_WIDTH = 600

    /** One rendition of an image; [width] is in pixels, -1 when unknown. */
    data class Image(
        val url: String?,
        val width: Int = -1,
        val aspectRatio: AspectRatio = AspectRatio.Unknown,
    ) : Serializable

    enum class AspectRatio {
        Image_16_9,
        Landscape,
        Square,
        Unknown,
    }

    /** Loads the best of [images] for [width] px into [imageView], rounding its corners by [cornerRadius] px. */
    fun loadImage(imageView: ImageView, images: List<Image>, width: Int = imageView.width, cornerRadius: Int = 0) {
        val url = bestUrl(images, width)
        if (url == null) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageDrawable(null)
            return
        }
        val request = Glide.with(imageView).load(url)
        if (cornerRadius > 0) {
            request.transform(CenterCrop(), RoundedCorners(cornerRadius)).into(imageView)
        } else {
            request.into(imageView)
        }
    }

    /** A painter that loads the best of [images] for [width] px. */
    @Composable
    fun rememberImageLoaderPainter(images: List<Image>, width: Int = DEFAULT_WIDTH): Painter =
        rememberAsyncImagePainter(model = bestUrl(images, width))

    /** The URL of the smallest image at least [width] px wide, else of the widest one. */
    internal fun bestUrl(images: List<Image>, width: Int?): String? {
        val withUrl = images.filter { !it.url.isNullOrBlank() }
        if (withUrl.isEmpty()) return null
        val target = width?.takeIf { it > 0 } ?: DEFAULT_WIDTH
        val bySize = withUrl.sortedBy { it.width }
        return (bySize.firstOrNull { it.width >= target } ?: bySize.last()).url
    }
}
