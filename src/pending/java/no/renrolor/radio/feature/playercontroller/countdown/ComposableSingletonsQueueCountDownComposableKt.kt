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
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_close),
            contentDescription = null
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(8.dp)) {
            QueueCountDownComposable(
                state = QueueCountDownUi(
                    mediaId = "dhfgh",
                    title = "Tdfgdfgdf", imageList = listOf(
                        ImageLoader.Image("https://images.example/sample-image", 300),
                    ), countDownStart = 3,
                    animateCountDown = true
                ),
                onUpdateCountDown = {
                },
                onQueueCountDownCompleted = {
                }
            )
        }
    }
}
