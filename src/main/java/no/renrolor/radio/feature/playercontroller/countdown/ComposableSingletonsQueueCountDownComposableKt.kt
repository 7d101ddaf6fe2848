/*
 * Holds Compose content lambdas as singletons: a close icon for a row-scoped button and a preview
 * of the queue count-down with sample data. The top-level members at the end expose these objects,
 * so every caller uses the same lambda instances.
 */
package no.renrolor.radio.feature.playercontroller.countdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.style.view.ImageLoader

object ComposableSingletonsQueueCountDownComposableKt {
    /**
     * The null contentDescription marks the icon as decorative, so screen readers get no label
     * from it.
     */
    internal val closeIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_close),
            contentDescription = null
        )
    }

    internal val preview: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(8.dp)) {
            // Sample state with three seconds left; the button flag is set directly, not derived
            // from a duration, and both click handlers do nothing.
            QueueCountDownComposable(
                queueCountDownUi = QueueCountDownUi(
                    currentMediaId = "dhfgh",
                    upNextMediaId = "Tdfgdfgdf", images = listOf(
                        ImageLoader.Image("https://images.example/sample-image", 300),
                    ), secondsUntilPlaying = 3,
                    showQueueCountDownButton = true
                ),
                onCloseClick = {
                },
                onPlayNextClick = {
                }
            )
        }
    }
}

/**
 * Points at the singleton lambda, so each use shares one instance rather than building a new one.
 */
internal val queueCountDownButtonCloseContent: @Composable RowScope.() -> Unit = ComposableSingletonsQueueCountDownComposableKt.closeIcon

/**
 * Calls the stored preview lambda within the caller's composition.
 */
@Composable
internal fun queueCountDownPreviewContent() = ComposableSingletonsQueueCountDownComposableKt.preview()
