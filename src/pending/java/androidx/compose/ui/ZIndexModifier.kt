package androidx.compose.ui

import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

/**
 * Controls the rendering order of the node.  A larger value of zIndex is rendered on top of
 * others with smaller values.  This ordering operation is stable and preserves the layout order
 * if no zIndex is set, or if the zIndex is equivalently specified.  This value defaults to zero.
 *
 * Whether specified globally or locally, only siblings are Z-ordered with each other.
 */
fun Modifier.zIndex(zIndex: Float): Modifier = this.then(
    ZIndexModifier(
        zIndex,
        if (isDebugInspectorInfoEnabled) {
            {
                // Name and value recorded here are what layout inspection tools show for this
                // modifier.
                name = "zIndex"
                value = zIndex
            }
        } else {
            // With debug inspector info disabled, a shared no-op is passed and nothing is
            // recorded.
            NoInspectorInfo
        }
    )
)
