/*
 * Shows a hover icon through a composed modifier: each composition reads LocalPointerIconService
 * and, if one is present, runs a pointerInput block that passes the service, the icon and the
 * override flag to pointerHoverIconModifierNode.
 */
package androidx.compose.ui.input.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalPointerIconService
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import kotlinx.coroutines.currentCoroutineContext

/**
 * A composable modifier that supports displaying [PointerIcon] when hovering over the element.
 */
fun Modifier.pointerHoverIcon(
    icon: PointerIcon,
    overrideDescendants: Boolean = false
) = composed(
    inspectorInfo = if (isDebugInspectorInfoEnabled) {
        {
            name = "pointerHoverIcon"
            properties["icon"] = icon
            properties["overrideDescendants"] = overrideDescendants
        }
    } else {
        NoInspectorInfo
    },
    factory = {
        val pointerIconService = LocalPointerIconService.current
        if (pointerIconService == null) {
            // With no icon service, an empty Modifier is returned and the icon goes unused.
            Modifier
        } else {
            // The block is keyed on both arguments, so changing either restarts it with the new
            // values.
            pointerInput(icon, overrideDescendants) {
                currentCoroutineContext().pointerHoverIconModifierNode(
                    pointerIconService = pointerIconService,
                    icon = icon,
                    overrideDescendants = overrideDescendants,
                )
            }
        }
    },
)
