/*
 * Holds reusable composable lambdas for a section title and its previews. One lambda renders the
 * single-line "show all" label as row content. Two lambdas pad a SectionTitle by 16 dp at the top
 * start, one with a short name and one with a long name. Two more wrap those in a Surface using
 * the theme's medium and light-contrast colors.
 */
package no.renrolor.radio.feature.search.v2.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.search.R
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkTheme

// Shared composable lambdas for SectionTitle and its previews.
@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$SectionTitleKt` {
    /**
     * The RowScope receiver lets this label be passed as the content of a row-based container;
     * maxLines = 1 truncates the label instead of wrapping it.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = rememberStringResource(R.string.show_all),
            maxLines = 1,
            style = NrkTheme.typography.subheadRegular,
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(all = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The empty showAll callback means tapping does nothing in this preview.
            SectionTitle(
                name = "Podkaster p\u00e5 topp n\u00e5",
                showAll = { },
            )
        }
    }

    /**
     * The Surface's contentColor supplies the text color that the title inherits inside it.
     */
    internal val `lambda-3`: @Composable () -> Unit = {
        Surface(
            color = NrkTheme.colors.medium,
            contentColor = NrkTheme.colors.contrastLight,
            content = `lambda-2`,
        )
    }

    internal val `lambda-4`: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(all = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The long name shows how the title lays out text much wider than one line.
            SectionTitle(
                name = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                showAll = { },
            )
        }
    }

    internal val `lambda-5`: @Composable () -> Unit = {
        Surface(
            color = NrkTheme.colors.medium,
            contentColor = NrkTheme.colors.contrastLight,
            content = `lambda-4`,
        )
    }
}
