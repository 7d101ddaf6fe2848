/*
 * Draws the front page's centered top bar: a tappable radio logo in the middle, an alarm button on
 * the left and a new-episodes button on the right. The caller supplies the three click callbacks,
 * a flag saying whether new episodes exist, and the scroll behavior that Material3 uses to react
 * to list scrolling. The flag only changes how the right-hand icon looks and what it announces.
 * The same callback runs whether or not new episodes exist.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.frontpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Alarm
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.style.composable.modifiers.noIndicationClickable
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.composable.modifiers.buttonWord

/**
 * The opt-in is needed because CenterAlignedTopAppBar and TopAppBarScrollBehavior are experimental
 * Material3 API. The three callbacks default to doing nothing, so a caller can omit any of them.
 * newEpisodesAvailable and scrollBehavior have no defaults and must always be passed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FrontPageAppBar(
    onNrkRadioLogoClick: () -> Unit = {},
    onWakeupClick: () -> Unit = {},
    onNewEpisodesLogoClick: () -> Unit = {},
    newEpisodesAvailable: Boolean,
    scrollBehavior: TopAppBarScrollBehavior,
) {

    // These labels are read here because the semantics blocks below are not composable, so
    // stringResource cannot be called inside them. Each label names the click action for
    // accessibility services, apart from the content description.
    val goToTopLabel = stringResource(R.string.accessibility_navigate_to_top)
    val goToNewEpisodes = stringResource(R.string.accessibility_navigate_to_new_episodes)
    // The container and scrolled container get the same color, so the background does not shift
    // when content scrolls under the bar. All three content roles share one contrast color.
    val colors = TopAppBarColors(
        containerColor = NrkTheme.colors.medium,
        scrolledContainerColor = NrkTheme.colors.medium,
        navigationIconContentColor = NrkTheme.colors.contrastLight,
        titleContentColor = NrkTheme.colors.contrastLight,
        actionIconContentColor = NrkTheme.colors.contrastLight,
    )
    // The bar is fixed at 56dp and given zero window insets, so it adds no padding for system bars
    // and the surrounding layout must handle them. The logo has no IconButton, so its tap comes
    // from noIndicationClickable, which shows no ripple.
    CenterAlignedTopAppBar(
        title = {
            Icon(

                painter = painterResource(id = R.drawable.ic_nrk_logo_nrk_radio),
                contentDescription = stringResource(id = R.string.app_name),
                modifier = Modifier
                    .height(18.dp)
                    .buttonWord(stringResource(id = R.string.app_name))
                    .noIndicationClickable { onNrkRadioLogoClick() }
                    .semantics { onClick(label = goToTopLabel, action = null) },
                tint = NrkTheme.colors.contrastLight,
            )
        },
        modifier = Modifier,
        navigationIcon = {
            IconButton(
                onClick = { onWakeupClick() },
                content = {
                    Icon(
                        imageVector = Icons.Outlined.Alarm,
                        contentDescription = stringResource(id = R.string.wakeup),
                        modifier = Modifier.size(24.dp)
                    )
                }
            )
        },
        actions = {
            IconButton(
                onClick = { onNewEpisodesLogoClick() },
                modifier = Modifier.buttonWord(stringResource(id = R.string.button_word_new_episodes)),
                content = {
                    val background =
                        if (newEpisodesAvailable) NrkTheme.colors.light else NrkTheme.colors.contrastLight.copy(
                            alpha = 0.3f
                        )
                    val tint =
                        if (newEpisodesAvailable) NrkTheme.colors.dark90 else NrkTheme.colors.contrastLight
                    val description =
                        if (newEpisodesAvailable) {
                            // With new episodes, the icon is drawn dark on a solid light circle.
                            // Without them, it uses the contrast color on the same color at 30%
                            // alpha, so it reads as dimmed.
                            stringResource(id = R.string.accessibility_available_new_episodes)
                        } else {
                            // Padding is applied after the background, so the 24dp circle stays
                            // full size while the glyph draws in the inner 16dp (24 minus 4 on
                            // each side).
                            stringResource(
                                id = R.string.accessibility_no_available_new_episodes
                            )
                        }
                    Icon(
                        painter = painterResource(id = R.drawable.ic_media_ny),
                        tint = tint,
                        contentDescription = description,
                        modifier = Modifier
                            .size(24.dp)
                            .background(
                                color = background,
                                shape = CircleShape,
                            )
                            .padding(4.dp)
                            .semantics { onClick(label = goToNewEpisodes, action = null) }
                    )
                }
            )
        },
        expandedHeight = 56.dp,
        windowInsets = WindowInsets(
            left = 0,
            top = 0,
            right = 0,
            bottom = 0,
        ),
        colors = colors,
        scrollBehavior = scrollBehavior,
    )
}
