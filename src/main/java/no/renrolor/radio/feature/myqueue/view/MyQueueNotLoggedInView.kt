/*
 * Shows a login teaser for the queue to users who are not signed in. After inflation the binding
 * is attached, and bindTo fills the embedded Compose view with a themed login card whose button
 * reports LoginStart to the caller. Calling bindTo again replaces the composed content.
 */
package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.myqueue.R
import no.renrolor.radio.feature.myqueue.databinding.ViewMyQueueLoginTeaserBinding
import no.renrolor.radio.feature.myqueue.model.MyQueueTeaserAction
import no.renrolor.radio.style.composable.components.NrkLoginCard
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

class MyQueueNotLoggedInView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewMyQueueLoginTeaserBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewMyQueueLoginTeaserBinding.bind(this)
    }

    fun bindTo(onLoginTeaserAction: (MyQueueTeaserAction) -> Unit) {
        // This must run after onFinishInflate has bound the layout, because binding is lateinit
        // and reading it earlier throws.
        binding.composeview.setContent {
            NrkComposableTheme {
                MyQueueLoginTeaser(
                    onClick = {
                        onLoginTeaserAction(MyQueueTeaserAction.LoginStart)
                    }
                )
            }
        }
    }

    @Composable
    fun MyQueueLoginTeaser(
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {},
    ) {
        // Title, body and button text come from string resources; onClick defaults to a no-op so
        // the composable can be rendered without a handler.
        val title = rememberStringResource(R.string.login_teaser_myqueue_title_message)
        val body = rememberStringResource(R.string.login_teaser_myqueue_message)
        val button = rememberStringResource(R.string.login_myqueue_button)

        NrkLoginCard(
            modifier = modifier,
            title = title,
            body = body,
            buttonText = button,
            onClick = { onClick() },
        )
    }
}
