/*
 * Shows a full-width raised button labelled with the current choice, which opens a dropdown list
 * of text alternatives and reports which index the user picks. The open/closed state lives in
 * local remembered state but starts from, and is reset by, the caller's expanded value. The
 * selected index only comes from the caller, so the button label and the highlighted row change
 * only after the caller passes a new index.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun NewEpisodesFavouriteLevelPickerComposable(
    modifier: Modifier = Modifier,
    alternatives: List<String>,
    selectedAlternativeIndex: Int,
    expanded: Boolean = false,
    onAlternativeSelected: (Int) -> Unit
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Keyed on expanded, so the menu's open state is local and toggled by clicks, but it is
    // rebuilt from the parameter whenever the caller passes a different expanded value.
    val showDropdownState = remember(expanded) { mutableStateOf(expanded) }
    // An index outside the list, such as -1, or 2 for a two-item list, falls back to a string
    // resource title instead of throwing.
    val selectedAlternative =
        if (selectedAlternativeIndex in alternatives.indices) {
            alternatives[selectedAlternativeIndex]
        } else {
            stringResource(R.string.new_episodes_title)
        }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        NrkRaisedButton(
            modifier = Modifier.fillMaxSize(),
            onClick = { showDropdownState.value = !showDropdownState.value }
        ) {
            Text(
                text = selectedAlternative,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The arrow turns 180 degrees while the menu is open and points down while it is
            // closed.
            Icon(
                painter = painterResource(id = R.drawable.ic_down_seasons),
                contentDescription = null,
                modifier = Modifier.rotate(if (showDropdownState.value) 180f else 0f)
            )
        }
        // The menu takes 0.789 of the available width, and its height is capped at half the
        // screen. For example, an 800dp-tall screen gives a 400dp maximum, beyond which the menu
        // scrolls.
        DropdownMenu(
            expanded = showDropdownState.value,
            onDismissRequest = { showDropdownState.value = false },
            modifier = Modifier
                .fillMaxWidth(0.789F)
                .background(NrkTheme.colors.mediumLight10)
                // Menu is limited to half the screen height
                .heightIn(max = screenHeight / 2),
        ) {
            alternatives.forEachIndexed { index, selectOption ->
                val selected = index == selectedAlternativeIndex
                // The item's text slot is built from the selected flag and the option text, and
                // the selected row gets the light background while the others keep the menu
                // colour.
                DropdownMenuItem(
                    text = {
                        NewEpisodesFavouriteLevelPickerComposableNewEpisodesFavouriteLevelPickerComposableClosure1x4x1x1(
                            selected,
                            selectOption
                        ).invoke()
                    },
                    onClick = {
                        if (!selected) {
                            // Picking the row that is already selected does not fire the callback,
                            // but the menu closes in both cases.
                            onAlternativeSelected(index)
                        }
                        showDropdownState.value = false
                    },
                    modifier = Modifier.background(
                        color = if (selected) NrkTheme.colors.light else NrkTheme.colors.mediumLight10
                    )
                )
            }
        }
    }
}

/**
 * Draws a 24dp check mark at the right end of a full-width column only when selected is true, and
 * otherwise leaves the column empty.
 */
@Composable
internal fun SelectedIcon(selected: Boolean) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End
    ) {
        if (selected) {
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = NrkTheme.colors.dark90
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}

@Preview
@Composable
private fun DefaultPreview() {
    NrkComposableTheme {
        // The preview shows two options with the first one selected, with the menu closed because
        // expanded defaults to false.
        NewEpisodesFavouriteLevelPickerComposable(
            alternatives = listOf("Option 1", "Option 2"),
            selectedAlternativeIndex = 0,
            onAlternativeSelected = {}
        )
    }
}
