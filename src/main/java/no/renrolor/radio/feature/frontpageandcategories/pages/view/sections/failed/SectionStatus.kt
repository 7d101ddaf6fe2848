/*
 * Draws a fixed-size rounded card that stands in for a page section while it loads, after its
 * request fails, or when there is no network. SectionStatus chooses one of three private bodies
 * from the status value. The failed and offline bodies pick a message from the section's request
 * type and show a retry button that calls the caller's onRetry. Any other status value leaves the
 * card empty but keeps its size, so the layout does not jump between states. The previews render
 * each state inside the app theme.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.failed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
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
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionRequestType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus.StatusValues
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.components.NrkLoaderComposable
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun SectionStatus(
    sectionStatus: SectionStatus,
    onRetry: () -> Unit,
) {
    Surface(
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.section_horizontal)),
        shape = NrkTheme.shapes.medium,
        color = NrkTheme.colors.dark90,
        contentColor = NrkTheme.colors.contrastLight,
    ) {
        // Padding is applied before height, so the 200dp applies to the content area and the box
        // ends up 232dp tall (16 + 200 + 16). Every status, including the empty else branch, keeps
        // that same footprint.
        Box(Modifier.padding(16.dp).height(200.dp)) {
            // Only the status decides which body is drawn. The request type is passed on so the
            // failed and offline bodies can word their messages for the kind of section.
            when (sectionStatus.status) {
                StatusValues.LOADING -> LoadingStatus()
                // The retry action is handed down unchanged, so a tap on the button in either
                // error body reaches the caller's onRetry.
                StatusValues.FAILED -> FailedStatus(sectionStatus.requestType) { onRetry() }
                StatusValues.NO_NETWORK -> NoNetworkStatus(sectionStatus.requestType) { onRetry() }
                else -> Unit
            }
        }
    }
}

@Composable
private fun FailedStatus(type: SectionRequestType, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The icon gets no content description because the text below it carries the meaning for
        // accessibility services.
        Icon(
            painter = painterResource(id = R.drawable.ic_404),
            modifier = Modifier.size(48.dp),
            contentDescription = null,
            tint = NrkTheme.colors.contrastLight70,
        )
        Spacer(Modifier.height(16.dp))
        // This when is used as a value and has no else branch, so adding a SectionRequestType
        // value will not compile until it is given a failure message here.
        val resId = when(type) {
            SectionRequestType.CHANNEL -> R.string.error_channels_title
            SectionRequestType.DISCOVER -> R.string.error_discover_title
            SectionRequestType.CATEGORY -> R.string.error_title_category
            SectionRequestType.MY_CONTENT -> R.string.error_my_content_title
            SectionRequestType.PERSONALISED -> R.string.error_personalised_title
            SectionRequestType.CROSS_DOMAIN -> R.string.error_cross_domain_title
        }

        Text(
            text = stringResource(id = resId),
            color = NrkTheme.colors.contrastLight70,
            textAlign = TextAlign.Center,
            style = NrkTheme.typography.body,
        )
        // The same 16dp gap sits above and below the message. Together with the centred
        // arrangement, this keeps the icon, text and button grouped in the middle of the 200dp
        // area.
        Spacer(Modifier.height(16.dp))
        NrkRaisedButton(onClick = { onRetry() }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_refresh),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(id = R.string.error_retry))
        }
    }
}

@Composable
private fun NoNetworkStatus(type: SectionRequestType, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_offline),
            modifier = Modifier.size(48.dp),
            contentDescription = null,
            tint = NrkTheme.colors.contrastLight70,
        )
        Spacer(Modifier.height(16.dp))

        // This mapping follows the same exhaustiveness rule as in FailedStatus, but it uses the
        // offline string for each request type. A new type needs an entry in both places.
        val resId = when(type) {
            SectionRequestType.CHANNEL -> R.string.error_network_channels_title
            SectionRequestType.DISCOVER -> R.string.error_network_discover_title
            SectionRequestType.CATEGORY -> R.string.error_network_category_title
            SectionRequestType.MY_CONTENT -> R.string.error_network_my_content_title
            SectionRequestType.PERSONALISED -> R.string.error_network_personalised_title
            SectionRequestType.CROSS_DOMAIN -> R.string.error_network_cross_domain_title
        }

        Text(
            text = stringResource(id = resId),
            color = NrkTheme.colors.contrastLight70,
            textAlign = TextAlign.Center,
            style = NrkTheme.typography.body,
        )
        Spacer(Modifier.height(16.dp))
        NrkRaisedButton(onClick = { onRetry() }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_refresh),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(id = R.string.error_retry))
        }
    }
}

@Composable
private fun LoadingStatus() {
    // The loader is centred within the same 200dp area that the error bodies fill.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { NrkLoaderComposable() }
}

@Preview
@Composable
private fun LoadingPreview() {
    Preview { SectionStatus(SectionStatus.myContentLoading) {} }
}

@Preview
@Composable
private fun FailedPreview() {
    Preview { SectionStatus(SectionStatus.myContentFailed, {}) }
}

@Preview
@Composable
private fun NoNetworkPreview() {
    // The offline preview copies the failed fixture and changes only its status, so it shows the
    // offline message for that fixture's request type.
    Preview { SectionStatus(SectionStatus.myContentFailed.copy(status = StatusValues.NO_NETWORK)) {} }
}

/**
 * Gives every preview the app theme and a medium-coloured backdrop so the dark card is visible.
 * Calls written as Preview { } inside this file reach this function, not the annotation.
 */
@Composable
private fun Preview(sectionContent: @Composable () -> Unit) {
    NrkComposableTheme {
        Surface(color = NrkTheme.colors.medium) {
            sectionContent()
        }
    }
}
