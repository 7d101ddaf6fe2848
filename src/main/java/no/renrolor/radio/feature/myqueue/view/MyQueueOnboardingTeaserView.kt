/*
 * Draws the onboarding card in Compose: a title, a message and the onboarding buttons, inside the
 * app's theme with 16 dp padding. The click handler lives in Compose state, so bindTo can set or
 * replace it at any time. The extra-button click sends OnboardingStart, and the close click sends
 * OnboardingClose.
 */
package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.myqueue.R
import no.renrolor.radio.feature.myqueue.model.MyQueueTeaserAction
import no.renrolor.radio.feature.onboarding.composable.OnBoardingButtons
import no.renrolor.radio.feature.onboarding.model.OnBoardingColours
import no.renrolor.radio.feature.onboarding.model.OnBoardingExtraButton
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/** The card that tells what the queue is for, until it is closed. */
class MyQueueOnboardingTeaserView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    /**
     * Defaults to a no-op, so clicks before bindTo do nothing.
     */
    private var onTeaserAction by mutableStateOf<(MyQueueTeaserAction) -> Unit>({})

    fun bindTo(onTeaserAction: (MyQueueTeaserAction) -> Unit) {
        // The button lambdas read this property when clicked, so they always call the handler set
        // last.
        this.onTeaserAction = onTeaserAction
    }

    @Composable
    override fun Content() {
        NrkComposableTheme {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                // The title uses the theme's light contrast colour and subhead style; the message
                // gets 8 dp above and below.
                Text(stringResource(R.string.my_queue_onboarding_title), color = NrkTheme.colors.contrastLight, style = NrkTheme.typography.subhead)
                Text(stringResource(R.string.my_queue_onboarding_message), color = NrkTheme.colors.contrastLight, modifier = Modifier.padding(vertical = 8.dp))
                // Start and close differ only in the action they send; the view model closes the
                // onboarding for either.
                OnBoardingButtons(
                    modifier = Modifier.fillMaxWidth(),
                    extraButton = OnBoardingExtraButton.NoButton,
                    colors = OnBoardingColours.Default,
                    onExtraButtonClick = { onTeaserAction(MyQueueTeaserAction.OnboardingStart) },
                    onCloseClick = { onTeaserAction(MyQueueTeaserAction.OnboardingClose) },
                )
            }
        }
    }
}
