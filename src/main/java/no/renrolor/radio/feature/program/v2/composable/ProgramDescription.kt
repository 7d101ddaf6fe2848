/*
 * Renders a program's header block in Compose: a title, a description that can be selected and
 * that expands when tapped, and a wrapping footnote row. ProgramDescription holds the only state,
 * the expanded flag, and passes category taps up to the caller through onCategoryClick.
 * FootnoteText gives every footnote item the same colour and typography. The preview renders the
 * block without a category.
 */
package no.renrolor.radio.feature.program.v2.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.v2.model.ProgramCategory
import no.renrolor.radio.feature.program.v2.model.ProgramType
import no.renrolor.radio.library.navigation.CategoryNavigation
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ProgramDescription(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    programDuration: String,
    programType: ProgramType,
    category: ProgramCategory?,
    onCategoryClick: (CategoryNavigation) -> Unit,
) {
    // Keying rememberSaveable on description resets the text to collapsed whenever a different
    // description arrives, while a saved flag for the same description survives recreation.
    var isExpanded by rememberSaveable(description) { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = NrkTheme.typography.headline,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The selection wrapper and the click toggle act on the same Text, so the text can be both
        // selected and tapped to expand.
        SelectionContainer {
            // Tapping the description toggles between three lines and the full text
            Text(
                text = description,
                modifier =
                Modifier
                    .animateContentSize()
                    .clickable { isExpanded = !isExpanded },
                color = NrkTheme.colors.contrastLight70,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isExpanded) Int.MAX_VALUE else 3,
                style = NrkTheme.typography.body,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // FlowRow moves items onto the next line when they do not fit the width, instead of
        // clipping them.
        FlowRow(
            horizontalArrangement = Arrangement.Start,
        ) {
            // Duration and category each end with a bullet separator and the type label has none,
            // so the row reads correctly whether or not a category is shown.
            FootnoteText(
                text = "$programDuration • ",
            )
            // A null category drops the item and its separator, leaving only duration and type
            // label.
            category?.let { categoryItem ->
                FootnoteText(
                    modifier =
                    Modifier.clickable {
                        // Only the category's navigation target is handed out; the caller decides
                        // what navigating means.
                        onCategoryClick(categoryItem.categoryNavigation)
                    },
                    text = "${categoryItem.title} • ",
                )
            }
            val radioProgram =
                when (programType) {
                    // Single programs and episodes share one label resource, and only podcast
                    // episodes get their own.
                    ProgramType.SingleProgram -> R.string.radio_program
                    ProgramType.Episode -> R.string.radio_program
                    ProgramType.PodcastEpisode -> R.string.program_podcast
                }
            FootnoteText(
                text = rememberStringResource(radioProgram),
            )
        }
    }
}

/**
 * The modifier parameter lets the category item add its click handler while keeping the shared
 * style.
 */
@Composable
private fun FootnoteText(
    modifier: Modifier = Modifier,
    text: String,
) {
    Text(
        text = text,
        modifier = modifier,
        color = NrkTheme.colors.contrastLight70,
        style = NrkTheme.typography.footnote,
    )
}

@Composable
@Preview(showBackground = true)
private fun DefaultPreview() {
    NrkComposableTheme {
        // With category null, the preview shows the footnote row without the clickable category
        // item.
        ProgramDescription(
            title = "The program title text",
            description = "this is the program's description text",
            programDuration = "15 min",
            programType = ProgramType.SingleProgram,
            category = null,
            onCategoryClick = {},
        )
    }
}
