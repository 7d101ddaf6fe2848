package no.renrolor.radio.style.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

enum class ExpandableStates {
    Expanded,
    Collapsed,
}

/**
 * The height of a header that can be collapsed from [maxHeight] to [minHeight]: [heightState] is
 * its height, [progressState] how far it is expanded (0 collapsed, 1 expanded), [state] whether it
 * is expanded or collapsed.
 */
class ExpandableState(
    val minHeight: Dp,
    val maxHeight: Dp,
    initialState: ExpandableStates,
) {
    private val height = mutableStateOf(if (initialState == ExpandableStates.Expanded) maxHeight else minHeight)

    val heightState: State<Dp> = height

    val progressState: State<Float> = derivedStateOf {
        if (maxHeight <= minHeight) 1f else ((height.value - minHeight) / (maxHeight - minHeight)).coerceIn(0f, 1f)
    }

    val state: State<ExpandableStates> = derivedStateOf {
        if (height.value <= minHeight) ExpandableStates.Collapsed else ExpandableStates.Expanded
    }
}

@Composable
fun rememberExpandableState(minHeight: Dp, maxHeight: Dp, initialState: ExpandableStates): ExpandableState =
    remember(minHeight, maxHeight, initialState) { ExpandableState(minHeight, maxHeight, initialState) }
