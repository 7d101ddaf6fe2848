/*
 * Lays out one tappable bottom-sheet row: a fixed icon slot, then the title in body style,
 * vertically centred in a full-width row at least 56dp tall.
 */
package no.renrolor.radio.style.composable.components.bottomsheet.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.composable.theme.NrkTheme

/** One item of a bottom sheet menu: [icon] and [title] in a row that runs [onClick]. */
@Composable
fun BaseBottomSheetItem(
    modifier: Modifier = Modifier,
    title: String,
    titleColor: Color = NrkTheme.colors.contrastLight,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole row, its 16dp side margins included, reacts to
    // taps and is announced as a button. The caller's modifier is applied first.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 24dp box fixes the icon slot, so titles start at the same x in every item whatever
        // size the icon has.
        Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
            icon()
        }
        Text(
            text = title,
            modifier = Modifier.padding(start = 16.dp),
            style = NrkTheme.typography.body,
            color = titleColor,
        )
    }
}
