/*
 * Draws a collapsible page header whose height, shadow and title size all follow one
 * ExpandableState passed in by the caller. Its heightState sets the row height, its progressState
 * scales the title font, and its collapsed or expanded value picks the shadow depth. The
 * composable only reads that state, so whatever updates it changes the header on recomposition.
 * Title and settings clicks go straight to the caller's callbacks, and two previews show the fixed
 * expanded and collapsed looks.
 */
package no.renrolor.radio.feature.mycontent.mypage.composable

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.style.composable.components.ExpandableState
import no.renrolor.radio.style.composable.components.ExpandableStates
import no.renrolor.radio.style.composable.components.rememberExpandableState
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
internal fun MyPageHeaderComposable(
    title: String,
    expandableState: ExpandableState,
    onSettingsClick: () -> Unit,
    onTitleClicked: () -> Unit,
) {
    // The shadow is 8.dp only when collapsed and 0.dp otherwise, and animateDpAsState fades
    // between the two instead of jumping.
    val elevation: State<Dp> = animateDpAsState(
        if (expandableState.state.value == ExpandableStates.Collapsed) 8.dp else 0.dp,
    )

    // The font size is the base times (1 + progress), so a progress of 0 gives 16.sp and a
    // progress of 1 gives 32.sp. Because it sits in derivedStateOf, it is recomputed only when
    // progressState changes.
    val baseTitleFontSize: TextUnit = 16.sp
    // Title grows with the expansion progress of the header
    val headerTitleSize: State<TextUnit> = remember { derivedStateOf { baseTitleFontSize * (1 + expandableState.progressState.value) } }

    Surface(
        color = NrkTheme.colors.medium,
        shadowElevation = elevation.value,
    ) {
        // heightIn comes before height, so any heightState value outside minHeight to maxHeight is
        // clamped to that range.
        Row(
            modifier = Modifier
                .heightIn(min = expandableState.minHeight, max = expandableState.maxHeight)
                .height(expandableState.heightState.value)
                .padding(8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            // This box is only minHeight tall and the row aligns to the bottom, so the title stays
            // in the collapsed strip while the header grows above it. weight(1f) gives it all the
            // width the settings button leaves.
            Box(
                modifier = Modifier
                    .height(expandableState.minHeight)
                    .weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                TextButton(onClick = { onTitleClicked() }) {
                    Text(
                        text = title,
                        color = NrkTheme.colors.contrastLight,
                        fontSize = headerTitleSize.value,
                        fontWeight = FontWeight.Bold,
                        style = NrkTheme.typography.largeTitle,
                    )
                }
            }

            // Filling the row's height with TopEnd alignment keeps the settings icon in the top
            // right corner at every expansion height.
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.TopEnd,
            ) {
                IconButton(
                    onClick = { onSettingsClick() },
                ) {
                    Icon(imageVector = Icons.Default.Settings, contentDescription = "settings")
                }
            }
        }
    }
}

@Composable
private fun ExpandedHeaderPreview() {
    // Both previews use a 64.dp minimum and a 168.dp maximum and differ only in the starting
    // state.
    val headerExpandableState: ExpandableState = rememberExpandableState(64.dp, 168.dp, ExpandableStates.Expanded)
    NrkComposableTheme {
        MyPageHeaderComposable(
            title = stringResource(id = R.string.login_title),
            expandableState = headerExpandableState,
            onSettingsClick = {},
            onTitleClicked = {},
        )
    }
}

@Composable
private fun CollapsedHeaderPreview() {
    val headerExpandableState: ExpandableState = rememberExpandableState(64.dp, 168.dp, ExpandableStates.Collapsed)
    NrkComposableTheme {
        MyPageHeaderComposable(
            title = stringResource(id = R.string.login_title),
            expandableState = headerExpandableState,
            onSettingsClick = {},
            onTitleClicked = {},
        )
    }
}
