/*
 * Reads string, plural and dimension resources in composables, keeping each result with remember
 * until one of its keys, the configuration among them, changes.
 */
package no.renrolor.radio.style.composable.extensions

import androidx.annotation.DimenRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

// Resource look-ups that are remembered, so they are not read again on every recomposition.

@Composable
fun rememberStringResource(@StringRes id: Int, vararg formatArgs: Any): String {
    val resources = LocalContext.current.resources
    val configuration = LocalConfiguration.current
    // Format arguments are spread into the keys and compared by equality: passing 3 and then 4
    // reads the string again, while passing 3 twice reuses the cached string.
    return remember(id, configuration, *formatArgs) { resources.getString(id, *formatArgs) }
}

@Composable
fun rememberPluralResource(@PluralsRes id: Int, count: Int, vararg formatArgs: Any): String {
    val resources = LocalContext.current.resources
    val configuration = LocalConfiguration.current
    // count only picks the plural form; a string that shows the number needs it in formatArgs as
    // well.
    return remember(id, count, configuration, *formatArgs) { resources.getQuantityString(id, count, *formatArgs) }
}

@Composable
fun rememberDimensionResource(@DimenRes id: Int): Dp {
    val resources = LocalContext.current.resources
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // getDimension yields pixels at this density and toDp converts them back, so a 16dp dimension
    // at density 2 gives 32px and then 16.dp.
    return remember(id, density, configuration) { with(density) { resources.getDimension(id).toDp() } }
}
