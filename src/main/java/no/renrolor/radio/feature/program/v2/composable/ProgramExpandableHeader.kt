/*
 * Draws a full-width header row with a title on the left and a chevron on the right that points up
 * when expanded and down when collapsed. The component keeps no state of its own: the caller owns
 * `expanded` and must flip it inside `onClick`, or the chevron never changes.
 */
package no.renrolor.radio.feature.program.v2.composable

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.R
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
internal fun ProgramExpandableHeader(
    title: String,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = NrkTheme.typography.headline,
        )
        // With `SpaceBetween`, the title and icon sit at the two ends of the row. This spacer
        // keeps at least 8dp between them when a long title fills the width.
        Spacer(modifier = Modifier.width(8.dp))
        IconButton(onClick = { onClick() }) {
            // Crossfade animates between the two chevrons whenever `expanded` changes, rather than
            // swapping them instantly.
            Crossfade(
                targetState = expanded,
                modifier = Modifier.size(28.dp)
            ) { isExpanded ->
                if (isExpanded) {
                    // Both chevrons pass a null `contentDescription`, so accessibility services
                    // get no label for the icon itself.
                    Icon(painter = painterResource(R.drawable.icons_monochrome_chevron_up), contentDescription = null)
                } else {
                    Icon(painter = painterResource(R.drawable.icons_monochrome_chevron_down), contentDescription = null)
                }
            }
        }
    }
}
