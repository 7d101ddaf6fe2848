/*
 * Draws a settings screen of preference rows as a stateless composable. Current values come in as
 * parameters, and each row reports a change through a callback instead of storing it. A Scaffold
 * holds a top bar whose back icon calls onNavigateBack. Its body stacks three switch rows built
 * with Preference, one multi-option row built with MultiOptionalPreference, and a footnote. The
 * only local state is a remembered flag for showing a dialog: the multi-option row sets it, and
 * dismissing or confirming clears it. A switch only moves once the caller passes the new state
 * back in.
 */
package no.renrolor.radio.feature.settings.preference.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.settings.R
import no.renrolor.radio.library.repositories.settings.PreferenceSkipSetting
import no.renrolor.radio.library.repositories.settings.ShouldPutBackInQueue
import no.renrolor.radio.style.composable.components.NrkAlertDialog
import no.renrolor.radio.style.composable.components.NrkSwitch
import no.renrolor.radio.style.composable.components.NrkTopAppBar
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun PreferenceSettingsComposable(
    skipPreferenceState: PreferenceSkipSetting,
    playNextAutomaticallyState: Boolean,
    putBackInQueueState: ShouldPutBackInQueue,
    submissionsNotificationsState: Boolean,
    onPlayNextAutomaticallyClick: (Boolean) -> Unit,
    onSetSkipPreferenceClick: (preference: PreferenceSkipSetting) -> Unit,
    onSetPutBackInQueueClick: (preference: ShouldPutBackInQueue) -> Unit,
    onSetSubmissionsNotificationsClick: (preference: Boolean) -> Unit,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because this uses remember and not rememberSaveable, the flag resets to false after a
    // configuration change such as rotation, so an open dialog closes.
    var showOptionsDialog: Boolean by remember {
        mutableStateOf(false)
    }

    // The Scaffold's inner padding goes to the Box so the rows start below the top bar instead of
    // under it.
    Scaffold(
        topBar = {
            PreferenceSettingsTopAppBar(onNavigateBack)
        },
        containerColor = NrkTheme.colors.medium,
        contentColor = NrkTheme.colors.contrastLight,
        content = { padding ->
            Box(
                modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The switch is on only for SKIP_CHANNEL, and its label changes with it. Any
                    // other value shows as off with the skip-seconds label.
                    val isSkipChannel = skipPreferenceState == PreferenceSkipSetting.SKIP_CHANNEL
                    Preference(
                        text = stringResource(
                                if (isSkipChannel) {
                                    R.string.settings_preference_title_switch
                                } else {
                                    R.string.settings_preference_skip_seconds
                                }
                        ),
                        checked = isSkipChannel,
                        onChangePreferenceClick = {
                            if (skipPreferenceState == PreferenceSkipSetting.SKIP_CHANNEL) {
                                // Toggling flips between two values: from SKIP_CHANNEL it requests
                                // SKIP_SECONDS, and from any other value it requests SKIP_CHANNEL.
                                // This reads the parameter again rather than the captured
                                // isSkipChannel, with the same result.
                                onSetSkipPreferenceClick(PreferenceSkipSetting.SKIP_SECONDS)
                            } else {
                                onSetSkipPreferenceClick(PreferenceSkipSetting.SKIP_CHANNEL)
                            }
                        }
                    )
                    // The new value is the negation of the current state. For example, with
                    // playNextAutomaticallyState true the callback gets false, and the switch
                    // stays on until the caller recomposes with false.
                    Preference(
                        text = stringResource(R.string.settings_preference_play_next_automatically_switch),
                        checked = playNextAutomaticallyState,
                        onChangePreferenceClick = {
                            onPlayNextAutomaticallyClick(!playNextAutomaticallyState)
                        }
                    )
                    // Works like the row above: it sends !submissionsNotificationsState and relies
                    // on the caller to pass the updated value back.
                    Preference(
                        text = stringResource(R.string.settings_preference_notification_messages),
                        checked = submissionsNotificationsState,
                        onChangePreferenceClick = {
                            onSetSubmissionsNotificationsClick(!submissionsNotificationsState)
                        }
                    )
                    // Tapping the value text only sets the local flag; nothing reaches the caller
                    // until the dialog's button is pressed. The when has no else, so it must cover
                    // every ShouldPutBackInQueue value to compile, and a new value needs its own
                    // label here.
                    MultiOptionalPreference(
                        showMultiOptionalDialogClick = {
                            showOptionsDialog = true
                        },
                        text = stringResource(R.string.put_episodes_back_in_queue_preference),
                        textRes = when (putBackInQueueState) {
                            ShouldPutBackInQueue.ASK -> R.string.settings_queue_maybe
                            ShouldPutBackInQueue.NEVER -> R.string.settings_queue_nope
                            ShouldPutBackInQueue.ALWAYS -> R.string.settings_queue_yes
                        }
                    )
                    Text(
                        text = stringResource(R.string.settings_preference_info),
                        modifier = Modifier.padding(20.dp),
                        color = NrkTheme.colors.contrastLight70,
                        style = NrkTheme.typography.footnote,
                    )

                    // The dialog is composed only while the flag is true. Dismissing clears the
                    // flag. The confirm button reports ASK first and then clears the flag, so the
                    // caller gets the value before the dialog leaves composition.
                    if(showOptionsDialog){
                        NrkAlertDialog(
                            onDismissRequest = {
                                showOptionsDialog = false
                            },
                            icon = { },
                            title = { },
                            text = { },
                            confirmButton = {
                                Button(
                                    onClick = {
                                        onSetPutBackInQueueClick(ShouldPutBackInQueue.ASK)
                                        showOptionsDialog = false
                                    },
                                ) {

                                }
                            },
                            containerColor = NrkTheme.colors.dark,
                            contentColor = NrkTheme.colors.contrastLight,
                        )
                    }
                }
            }
        }
    )
}

/**
 * A row with a label on the left and the current choice's text on the right. textRes must be a
 * string resource id, because it is resolved with stringResource. Only the value text responds to
 * taps.
 */
@Composable
fun MultiOptionalPreference(
    showMultiOptionalDialogClick: () -> Unit,
    text: String,
    textRes: Int,
    modifier: Modifier = Modifier
) {
    // background comes before padding in the chain, so the colour also fills the padded area. The
    // 12dp top and bottom padding gives this row its height, since it has no switch to set one.
    Row(
        modifier = modifier
            .background(NrkTheme.colors.mediumLight10)
            .padding(
                start = 20.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 12.dp,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all width the value text doesn't use, which pushes the value
        // to the end of the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = NrkTheme.colors.contrastLight,
            style = NrkTheme.typography.body
        )
        // clickable sits outside the end padding, so the 12dp gap is part of the tap target.
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .clickable {
                    showMultiOptionalDialogClick()
                }
                .padding(end = 12.dp)
        )
    }
}

/**
 * A row with a label and a switch. It has only horizontal padding, so its height comes from the
 * switch and the text.
 */
@Composable
fun Preference(
    text: String,
    checked: Boolean,
    onChangePreferenceClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(NrkTheme.colors.mediumLight10)
            .padding(
                start = 20.dp,
                end = 16.dp,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = NrkTheme.colors.contrastLight,
            style = NrkTheme.typography.body
        )
        // The Boolean that NrkSwitch passes to onCheckedChange is ignored. The row's callback
        // decides the new value itself, using the negations above.
        NrkSwitch(
            checked = checked,
            onCheckedChange = remember(onChangePreferenceClick) { { onChangePreferenceClick() } }
        )
    }
}

@Composable
fun PreferenceSettingsTopAppBar(
    onNavigateBack: () -> Unit = {}
) {
    // The title comes from a string resource. onNavigateBack defaults to a no-op, so the bar can
    // be shown without any navigation wired up.
    NrkTopAppBar(
        title = stringResource(R.string.settings_preference_header),
        navigationIcon = {
            IconButton(onClick = { onNavigateBack() }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    tint = NrkTheme.colors.contrastLight,
                    contentDescription = ""
                )
            }
        },
    )
}

@PreviewLightDark
@Composable
private fun PreferenceSettingsComposablePreview() {
    NrkComposableTheme {
    }
}
