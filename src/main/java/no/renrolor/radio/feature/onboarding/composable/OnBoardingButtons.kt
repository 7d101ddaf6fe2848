/*
 * Draws the onboarding screen's action buttons: an optional extra button (log in or notifications)
 * followed by a close button. The entry composable picks a horizontal row in landscape and a
 * fixed-height column otherwise, and passes the same button choice, colour scheme and callbacks
 * down to both. Each layout gets content and background colours from buttonColorsFor, animates
 * background changes, and draws every button through one fixed-width raised-button helper. The
 * extra button is always emitted before close, so it sits to the left in landscape and above in
 * portrait.
 */
package no.renrolor.radio.feature.onboarding.composable

import android.content.res.Configuration
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.onboarding.R
import no.renrolor.radio.feature.onboarding.model.OnBoardingColours
import no.renrolor.radio.feature.onboarding.model.OnBoardingExtraButton
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.theme.MyContentColours
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
internal fun OnBoardingButtons(
    modifier: Modifier,
    extraButton: OnBoardingExtraButton,
    colors: OnBoardingColours,
    onExtraButtonClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // The caller's modifier goes only on this centring Box, never on the buttons, so sizing or
    // padding passed in positions the whole group.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val config = LocalConfiguration.current
        // Any orientation other than landscape, including an undefined one, falls through to the
        // portrait layout.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            LandscapeButtons(
                extraButton,
                colors,
                onExtraButtonClick,
                onCloseClick
            )
        else
            PortraitButtons(
                extraButton,
                colors,
                onExtraButtonClick,
                onCloseClick
            )
    }
}

@Composable
private fun LandscapeButtons(
    button: OnBoardingExtraButton,
    colours: OnBoardingColours,
    onExtraButtonClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(space = 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Colours are worked out and animated even for NoButton, so the background animation state
        // is already there when a visible extra button appears.
        val extraButtonColorPair = buttonColorsFor(colours, button)
        // Only the background colour is animated from its previous value toward the new target;
        // the content colour from the pair changes at once.
        val extraButtonBackgroundColor by animateColorAsState(targetValue = extraButtonColorPair.second)
        val extraButtonColors = ButtonDefaults.buttonColors(
            containerColor = extraButtonBackgroundColor,
            contentColor = extraButtonColorPair.first,
        )
        // NoButton and any other value emit nothing, leaving the close button alone in the row.
        when (button) {
            OnBoardingExtraButton.LoginButton ->
                OnBoardingButton(
                    R.string.onboarding_log_in,
                    extraButtonColors,
                    onExtraButtonClick
                )

            OnBoardingExtraButton.NotificationsButton ->
                OnBoardingButton(
                    R.string.onboarding_notifications_button_text,
                    extraButtonColors,
                    onExtraButtonClick
                )

            OnBoardingExtraButton.NoButton ->
                Unit

            else ->
                Unit
        }

        // No button argument is passed, so the close button never gets the login-only pair: under
        // MyContent it is contrastLight on loginMedium, otherwise contrastLight on mediumLight10.
        val closeButtonColorPair = buttonColorsFor(colours)
        val closeButtonBackgroundColor by animateColorAsState(targetValue = closeButtonColorPair.second)
        val closeButtonColors = ButtonDefaults.buttonColors(
            containerColor = closeButtonBackgroundColor,
            contentColor = closeButtonColorPair.first,
        )

        OnBoardingButton(
            R.string.onboarding_close,
            closeButtonColors,
            onCloseClick
        )
    }
}

@Composable
private fun PortraitButtons(
    button: OnBoardingExtraButton,
    colours: OnBoardingColours,
    onExtraButtonClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // Reserves room for two minimum-height buttons plus 8dp. For example, a 48dp minimum gives
    // 104dp. The block keeps that height when only the close button is shown.
    val buttonsHeight = dimensionResource(R.dimen.onboarding_button_min_height) * 2 + 8.dp
    Column(
        modifier = Modifier.height(buttonsHeight),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(space = 4.dp)
    ) {
        val extraButtonColorPair = buttonColorsFor(colours, button)
        val extraButtonBackgroundColor by animateColorAsState(targetValue = extraButtonColorPair.second)
        val extraButtonColors = ButtonDefaults.buttonColors(
            containerColor = extraButtonBackgroundColor,
            contentColor = extraButtonColorPair.first,
        )
        when (button) {
            OnBoardingExtraButton.LoginButton ->
                OnBoardingButton(
                    R.string.onboarding_log_in,
                    extraButtonColors,
                    onExtraButtonClick
                )

            OnBoardingExtraButton.NotificationsButton ->
                OnBoardingButton(
                    R.string.onboarding_notifications_button_text,
                    extraButtonColors,
                    onExtraButtonClick
                )

            OnBoardingExtraButton.NoButton ->
                Unit

            else ->
                Unit
        }

        val closeButtonColorPair = buttonColorsFor(colours)
        val closeButtonBackgroundColor by animateColorAsState(targetValue = closeButtonColorPair.second)
        val closeButtonColors = ButtonDefaults.buttonColors(
            containerColor = closeButtonBackgroundColor,
            contentColor = closeButtonColorPair.first,
        )

        OnBoardingButton(
            R.string.onboarding_close,
            closeButtonColors,
            onCloseClick
        )
    }
}

// Returns (content colour, background colour) for a button.
@Composable
private fun buttonColorsFor(
    colours: OnBoardingColours,
    button: OnBoardingExtraButton? = null
): Pair<Color, Color> =
    when {
        // Branch order matters here. This specific MyContent-plus-login case must come before the
        // general MyContent case below, or the login button would get the general MyContent pair.
        colours == OnBoardingColours.MyContent && button == OnBoardingExtraButton.LoginButton ->
            MyContentColours.loginDark to MyContentColours.loginSmall

        // Reached for close buttons and for non-login extra buttons under MyContent.
        colours == OnBoardingColours.MyContent ->
            NrkTheme.colors.contrastLight to MyContentColours.loginMedium

        else ->
            NrkTheme.colors.contrastLight to NrkTheme.colors.mediumLight10
    }

@Composable
private fun OnBoardingButton(textResource: Int, buttonColors: ButtonColors, onClick: () -> Unit) {
    // Width comes from the portrait max-width dimension in both layouts. In landscape, two buttons
    // therefore take twice that width plus the 16dp gap.
    NrkRaisedButton(
        modifier = Modifier
            .width(dimensionResource(R.dimen.onboarding_page_portrait_max_width)),
        colors = buttonColors,
        onClick = onClick
    ) {
        // textResource must be a string resource id; it is looked up again on each recomposition,
        // so a locale change updates the label.
        Text(text = stringResource(id = textResource))
    }
}
