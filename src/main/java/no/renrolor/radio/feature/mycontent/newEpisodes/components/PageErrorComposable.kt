/*
 * Shows the error state for a failed page of new episodes. The kind of paging error picks a
 * message and an icon, which are stacked in a centered column with a retry button below them.
 * Pressing retry passes the same error back to the caller through onResolve, and the caller
 * decides how to recover. The private previews render each error kind inside the app theme on a
 * fixed-width surface.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.Pair
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.feature.mycontent.newEpisodes.paging.EpisodesPagingException
import no.renrolor.radio.feature.mycontent.newEpisodes.paging.GeneralException
import no.renrolor.radio.feature.mycontent.newEpisodes.paging.NoNetworkException
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun PageErrorComposable(modifier: Modifier = Modifier, error: EpisodesPagingException, onResolve: (EpisodesPagingException) -> Unit) {
    // first is a string resource id and second is a drawable id. The when has no else branch, so
    // it must cover every subtype of EpisodesPagingException, and a new subtype needs its own
    // branch here.
    val textAndIcon: Pair<Int, Int> = when (error) {
        is NoNetworkException -> {
            Pair(
                R.string.new_episodes_page_failed_no_network,
                R.drawable.ic_offline
            )
        }
        is GeneralException -> {
            Pair(
                R.string.series_page_failed,
                R.drawable.ic_error,
            )
        }
    }
    // with makes first and second inside the column refer to this pair.
    with(textAndIcon) {
        Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // The 32dp spacers here and at the end give equal space above and below the content.
            Spacer(Modifier.height(32.dp))
            // The null contentDescription makes accessibility services skip the icon, leaving the
            // text below to carry the message.
            Icon(
                painter = painterResource(second),
                contentDescription = null,
                modifier = Modifier.size(52.dp),
                tint = NrkTheme.colors.contrastLight70,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(first),
                color = NrkTheme.colors.contrastLight70,
                style = NrkTheme.typography.body,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The original error goes back unchanged, so the handler can still tell a network
            // failure from a general one.
            NrkRaisedButton(onClick = { onResolve(error) }) {
                Text(text = stringResource(R.string.commons_retry))
            }
            Spacer(Modifier.height(32.dp))
        }
    }
}

@Composable
private fun DefaultPreview() {
    Preview(error = GeneralException(null))
}

@Composable
private fun NoNetworkPreview() {
    Preview(error = NoNetworkException())
}

@Composable
private fun Preview(error: EpisodesPagingException) {
    NrkComposableTheme {
        Surface(
            modifier = Modifier.width(368.dp),
            color = NrkTheme.colors.medium,
            contentColor = NrkTheme.colors.contrastLight,
        ) {
            // The retry handler is empty, so pressing retry in a preview does nothing.
            PageErrorComposable(Modifier.padding(16.dp), error) {

            }
        }
    }
}
