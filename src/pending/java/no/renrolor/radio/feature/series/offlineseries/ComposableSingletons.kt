/*
 * Holds four composable lambdas as object fields, so callers reuse one instance each. Two draw a
 * back-arrow icon with a spoken label and the theme's light contrast tint. The other two are
 * lazy-list items that add a spacer sized to the navigation bar inset. Each is wrapped by
 * composableLambdaInstance with a fixed integer key and tracking off, then cast to the plain
 * function type its callers expect.
 */
package no.renrolor.radio.feature.series.offlineseries

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import no.renrolor.radio.feature.series.R
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The casts to Function2 and Function3 cannot be checked at runtime, which is why this warning is
 * suppressed.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$OfflineSeriesFragmentKt` {
    internal val lambda_1 =
        composableLambdaInstance(-1471857690, false, @Composable {
            // The content description lets screen readers announce the icon as the back button.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back_24dp),
                contentDescription = stringResource(R.string.accessibility_back_button),
                tint = NrkTheme.colors.contrastLight,
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Draws the same icon as lambda_1 but under its own key.
     */
    internal val lambda_2 =
        composableLambdaInstance(-344641059, false, @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back_24dp),
                contentDescription = stringResource(R.string.accessibility_back_button),
                tint = NrkTheme.colors.contrastLight,
            )
        }) as Function2<Composer, Int, Unit>

    // Bottom spacer keeping list content clear of the navigation bar
    internal val lambda_3 =
        composableLambdaInstance(2085349633, false, @Composable { _: LazyItemScope ->
            Spacer(modifier = Modifier.navigationBarsPadding())
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Same spacer as lambda_3, kept as a separate instance with its own key.
     */
    internal val lambda_4 =
        composableLambdaInstance(1848036677, false, @Composable { _: LazyItemScope ->
            Spacer(modifier = Modifier.navigationBarsPadding())
        }) as Function3<LazyItemScope, Composer, Int, Unit>
}
