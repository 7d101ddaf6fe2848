/*
 * Builds the notification settings screen: a scaffold with a back-navigating header and theme
 * colours, whose body shows the series list only when the UI model is the Items case. Every user
 * action is forwarded to callbacks supplied by the caller.
 */
package no.renrolor.radio.feature.settings.notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import no.renrolor.radio.feature.settings.notifications.compose.NotificationSettingsHeader
import no.renrolor.radio.feature.settings.notifications.compose.NotificationSettingsList
import no.renrolor.radio.feature.settings.notifications.model.FavoriteSeries
import no.renrolor.radio.feature.settings.notifications.model.NotificationModelUI
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * Most callbacks default to no-ops, but callers must always pass onEnableNotificationTextClick and
 * the OS permission flag.
 */
@Composable
private fun NotificationSettingsContent(
    ui: NotificationModelUI,
    onSeriesToggle: (FavoriteSeries) -> Unit = {},
    onSeriesClicked: (FavoriteSeries) -> Unit = {},
    onEnableNotificationTextClick: () -> Unit,
    onNavigateBack: () -> Unit = {},
    onNavigateFrontpage: () -> Unit = {},
    onNavigateLogin: () -> Unit = {},
    hasOsNotificationsPermissions: Boolean
) {
    // The scaffold's inner padding goes onto the Box so the list starts below the header.
    Scaffold(
        topBar = { NotificationSettingsHeader(onNavigateBack) },
        containerColor = NrkTheme.colors.medium,
        contentColor = NrkTheme.colors.contrastLight
    ) { padding ->
        Box(
            modifier = Modifier.padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            // For any other model state only the header and background show; the smart cast lets
            // ui be passed as Items.
            if (ui is NotificationModelUI.Items) {
                // Arguments are positional, so their order must match NotificationSettingsList's
                // parameters.
                NotificationSettingsList(
                    ui,
                    { onSeriesToggle(it) },
                    { onSeriesClicked(it) },
                    { onEnableNotificationTextClick() },
                    onNavigateFrontpage,
                    onNavigateLogin,
                    hasOsNotificationsPermissions
                )
            }
        }
    }
}
