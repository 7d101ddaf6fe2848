/*
 * Draws the search feature's active close icon, tinted with NrkTheme's contrastLight color.
 */
package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * No contentDescription is passed, so the icon carries no accessibility label.
 */
internal val ComposableSingletonsSearchTypedHistoryItemComposableKtClosure: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.ic_close___active), contentDescription = null, tint = NrkTheme.colors.contrastLight)
}
