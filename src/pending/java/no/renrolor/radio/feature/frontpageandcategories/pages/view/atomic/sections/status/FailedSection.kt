/*
 * Renders a fixed-height card standing in for a front-page section that failed to load, with an
 * icon, a message and a retry button. The model's error type and section id pick the string and
 * drawable resources, and the card keeps no state of its own. Pressing retry hands the same model
 * back through onRetry, so the caller decides what to reload. Two previews show the error and
 * no-network variants inside the app theme.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.FailedSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.SectionErrorType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ViewType
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Suppress("LongStatementResolver")
@Composable
fun FailedSection(
    section: FailedSectionUiModel,
    onRetry: (FailedSectionUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The message is chosen in two steps: first by error type, then by section id. For example,
    // NoNetwork with "CATEGORIES_SECTION_ID" gives error_network_category_title. Any id not listed
    // falls back to the generic error_section or error_section_network.
    val titleResource = when (section.error) {
        SectionErrorType.Error -> when (section.id) {
            "MY_CONTENT_SECTION_ID" -> R.string.error_title_my_content
            "CATEGORIES_SECTION_ID" -> R.string.error_title_category
            "CROSS_DOMAIN_SECTION_ID" -> R.string.error_cross_domain_title
            "CONTINUATIONS_SECTION_ID" -> R.string.error_title_continuations

            else -> R.string.error_section
        }
        SectionErrorType.NoNetwork -> when (section.id) {
            "MY_CONTENT_SECTION_ID" -> R.string.error_network_my_content_title
            "CATEGORIES_SECTION_ID" -> R.string.error_network_category_title
            "CROSS_DOMAIN_SECTION_ID" -> R.string.error_network_cross_domain_title
            "CONTINUATIONS_SECTION_ID" -> R.string.error_network_continuations_title
            else -> R.string.error_section_network
        }
    }
    // The icon depends only on the error type, never on the section id. Both enum cases are
    // matched here, so the when needs no else branch.
    val iconResource = when (section.error) {
        SectionErrorType.Error -> R.drawable.ic_404
        SectionErrorType.NoNetwork -> R.drawable.ic_offline
    }

    // Padding and height are chained onto the caller's modifier, so the caller's own modifiers are
    // applied first. The 200 dp height keeps a failed section at a fixed size whatever the message
    // length.
    Surface(
        modifier = modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.section_horizontal)
            )
            .height(200.dp),
        shape = NrkTheme.shapes.medium,
        color = NrkTheme.colors.dark90,
        contentColor = NrkTheme.colors.contrastLight
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // A null contentDescription leaves the icon out of accessibility output, and the title
            // text below carries the message.
            Icon(
                painter = painterResource(id = iconResource),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = NrkTheme.colors.contrastLight70
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(id = titleResource),
                color = NrkTheme.colors.contrastLight70,
                style = NrkTheme.typography.body,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))

            // The whole section model is passed back rather than just its id, so the retry handler
            // gets everything it needs to identify and reload this section.
            NrkRaisedButton(
                onClick = {
                    onRetry(section)
                }
            ) {
                Text(stringResource(R.string.button_retry), textAlign = TextAlign.Center)
            }
        }
    }
}

/**
 * Error with "CATEGORIES_SECTION_ID" resolves to error_title_category and the ic_404 icon.
 */
@Preview
@Composable
private fun FailedSectionPreviewError() {
    val section = FailedSectionUiModel(
        title = "Utforsk våre kategorier",
        id = "CATEGORIES_SECTION_ID",
        viewType = ViewType.CATEGORY_SECTION,
        error = SectionErrorType.Error,
    )

    NrkComposableTheme {
        FailedSection(
            section = section,
            onRetry = { },
        )
    }
}

/**
 * NoNetwork with "CROSS_DOMAIN_SECTION_ID" resolves to error_network_cross_domain_title and the
 * ic_offline icon.
 */
@Preview
@Composable
private fun FailedSectionPreviewNetwork() {
    val section = FailedSectionUiModel(
        title = "Oppdag mer",
        id = "CROSS_DOMAIN_SECTION_ID",
        viewType = ViewType.CATEGORY_SECTION,
        error = SectionErrorType.NoNetwork,
    )

    NrkComposableTheme {
        FailedSection(
            section = section,
            onRetry = { },
        )
    }
}
