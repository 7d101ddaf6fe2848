/*
 * Renders a collapsible card of program details: category, format, duration, publish date and
 * contributors. ProgramMoreInfoCard wraps everything in a themed Surface. A saveable expanded
 * flag, toggled by the header, decides whether the detail column is composed at all. Each label
 * and value row goes through the private DescriptionText, and only the category row gets a click
 * handler, which hands that category's navigation to the caller.
 */
package no.renrolor.radio.feature.program.v2.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatterBuilder

import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.v2.model.Contributor
import no.renrolor.radio.feature.program.v2.model.ProgramCategory
import no.renrolor.radio.feature.program.v2.model.ProgramType
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The category is optional and contributors may be empty. Both rows and the whole contributors
 * section are simply left out in those cases, while format and duration always show once the card
 * is expanded.
 */
@Composable
fun ProgramMoreInfoCard(
    modifier: Modifier = Modifier,
    category: ProgramCategory?, // Used to show category
    type: ProgramType,
    durationText: String,
    publishDate: DateTime?,
    contributors: List<Contributor>,
    initiallyExpanded: Boolean = false,
    onCategoryClick: (Navigation) -> Unit,
) {
    val theme = NrkTheme
    Surface(
        modifier = modifier,
        shape = theme.shapes.large,
        color = theme.colors.dark,
        contentColor = theme.colors.contrastLight,
        shadowElevation = 2.dp,
    ) {
        // Animates this column's size, so the card grows and shrinks smoothly when the detail
        // column below is added or removed.
        Column(
            modifier = Modifier.animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Survives recomposition and saved-state restore. Because no key is given,
            // initiallyExpanded only seeds the first value, and later changes to that argument do
            // not reset the flag.
            var expanded by rememberSaveable { mutableStateOf(initiallyExpanded) }

            ProgramExpandableHeader(
                title = rememberStringResource(R.string.program_more_info_card_title),
                expanded = expanded,
                onClick = { expanded = !expanded },
            )

            // When collapsed, the details are not composed at all, so only the header takes space.
            if (expanded) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (category != null) {
                        DescriptionText(
                            label = rememberStringResource(R.string.program_more_info_category),
                            text = category.title,
                            onClick = { onCategoryClick(category.categoryNavigation) },
                        )
                    }
                    DescriptionText(
                        label = rememberStringResource(R.string.program_more_info_format),
                        text = when (type) {
                            // Only PodcastEpisode gets the podcast label; every other ProgramType
                            // falls through to the generic program label.
                            ProgramType.PodcastEpisode -> rememberStringResource(R.string.program_more_info_type_podcast)
                            else -> rememberStringResource(R.string.program_more_info_type_program)
                        },
                    )

                    DescriptionText(
                        label = rememberStringResource(R.string.program_more_info_duration),
                        text = durationText,
                    )

                    // This gap is always added, even when no publish date row follows it.
                    Spacer(Modifier.height(24.dp))

                    if (publishDate != null) {
                        // Keyed on publishDate, so the formatter is built and the date printed
                        // again only when a different date is passed. The pattern gives day, full
                        // month name and year, with the month name following the default locale.
                        val publishDateText = remember(publishDate) {
                            DateTimeFormatterBuilder()
                                .appendPattern("dd. MMMM YYYY")
                                .toFormatter()
                                .print(publishDate)
                        }
                        DescriptionText(
                            label = rememberStringResource(R.string.program_more_info_publish_date),
                            text = publishDateText,
                        )
                    }

                    // An empty list hides the heading and both spacers as well, so the card ends
                    // right after the publish date section.
                    if (contributors.isNotEmpty()) {
                        Spacer(Modifier.height(32.dp))
                        Text(text = rememberStringResource(R.string.program_more_info_contributors_title), style = theme.typography.headline)
                        Spacer(Modifier.height(24.dp))
                        // Each contributor becomes one row, with the role as the dimmed label and
                        // the name as the value.
                        contributors.forEach { contributor ->
                            DescriptionText(
                                label = contributor.role,
                                text = contributor.name,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun DescriptionText(label: String, text: String, onClick: (() -> Unit)? = null) {
    val theme = NrkTheme
    // The styles are pushed but never popped, so each runs to the end of the text. The second push
    // overrides the color, which leaves the label and ": " dimmed and the value in full contrast.
    val descText = buildAnnotatedString {
        pushStyle(SpanStyle(color = theme.colors.contrastLight70))
        append("$label: ")
        pushStyle(SpanStyle(color = theme.colors.contrastLight))
        append(text)
    }
    Text(
        text = descText,
        modifier = if (onClick != null) Modifier.clickable { onClick() } else Modifier,
        style = theme.typography.body,
    )
}

@Preview
@Composable
private fun DefaultPreview() {
    NrkComposableTheme {
        // Expanded with no category, date or contributors, so the preview shows only the format
        // and duration rows.
        ProgramMoreInfoCard(
            category = null,
            type = ProgramType.PodcastEpisode,
            durationText = "30 min",
            publishDate = null,
            contributors = emptyList(),
            initiallyExpanded = true,
            onCategoryClick = {},
        )
    }
}
