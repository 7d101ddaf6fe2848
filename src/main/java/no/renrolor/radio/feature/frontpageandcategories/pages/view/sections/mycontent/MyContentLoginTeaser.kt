/*
 * Shows a login prompt in the my-content section by filling a shared login card with three string
 * resources and passing on its two callbacks. The preview renders it inside the app theme with
 * every parameter left at its default.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.style.composable.components.NrkLoginCard
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

@Composable
fun MyContentLoginTeaser(
    modifier: Modifier = Modifier,
    onLoginClick: () -> Unit = {},
    onDismiss: (() -> Unit)? = null,
) {
    // onLoginClick is wrapped in a new lambda, while onDismiss is passed unchanged. With the
    // default, the card therefore receives null rather than an empty handler.
    NrkLoginCard(
        modifier = modifier,
        title = rememberStringResource(id = R.string.login_teaser_title_message),
        body = rememberStringResource(id = R.string.login_teaser_message),
        buttonText = rememberStringResource(id = R.string.login_button),
        onClick = { onLoginClick() },
        onDismissClick = onDismiss
    )
}

@Preview
@Composable
private fun DefaultPreview() {
    NrkComposableTheme {
        MyContentLoginTeaser()
    }
}
