/*
 * Renders one picker option as a composable lambda: its label on one ellipsized line, a 16 dp gap,
 * then SelectedIcon, with the label colour chosen by whether the option is selected.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.composable.theme.NrkTheme

internal class NewEpisodesFavouriteLevelPickerComposableNewEpisodesFavouriteLevelPickerComposableClosure1x4x1x1(
    private val isSelected: Boolean,
    private val alternative: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val text = alternative

        // Selected labels take dark90 and all others take contrastLight; the text style stays the
        // same in both states.
        val textColor = if (isSelected) {
            NrkTheme.colors.dark90
        } else {
            NrkTheme.colors.contrastLight
        }

        val style = NrkTheme.typography.subhead
        Text(
            text = text,
            color = textColor,
            style = style,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.Companion.width(16.dp))
        // Gets the same flag as the label colour, so both show one selection state.
        SelectedIcon(isSelected)
    }
}
