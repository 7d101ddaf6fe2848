/*
 * Taps the first shown view in this view's tree that carries an exact text. The tree is walked
 * depth-first from this view. A classic TextView is clicked through its nearest clickable ancestor
 * or its list row. Inside a Compose host, the semantics tree is searched and the click action is
 * invoked directly. The call fails with an error when nothing on screen matches.
 */
package no.renrolor.radio.feature.player

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The views under this one, itself first. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allViews() } }.orEmpty())

/** Taps the shown text [text] (a TextView, or a Compose text's clickable parent) under this view. */
fun View.tapText(text: String) {
    // Views are tried in the pre-order of allViews, so the first match in tree order wins. Hidden
    // views and views with hidden ancestors are skipped.
    allViews().filter { it.isShown }.forEach { view ->
        if (view is TextView && view.text.toString() == text) {
            // The climb starts at the TextView itself. first() throws if no view on the way up has
            // a click listener or sits directly in an AdapterView.
            val item = generateSequence(view as View) { it.parent as? View }.first { it.hasOnClickListeners() || it.parent is AdapterView<*> }
            val list = item.parent as? AdapterView<*>
            // A list row without its own listener is clicked through its list, so the list's item
            // listener gets the row's position: a row at position 3 becomes performItemClick(row,
            // 3, 0).
            if (list != null && !item.hasOnClickListeners()) {
                list.performItemClick(item, list.getPositionForView(item), 0)
            } else {
                item.performClick()
            }
            return
        }
        // Compose text lives in semantics nodes rather than TextViews, so a Compose host is
        // searched through its semantics owner.
        if (view is ViewRootForTest) {
            // The unmerged tree keeps each text node apart from the clickable node that would
            // otherwise absorb it.
            val node = view.semanticsOwner.unmergedRootSemanticsNode.clickableWith(text)
            if (node != null) {
                node.config[SemanticsActions.OnClick].action!!.invoke()
                return
            }
        }
    }
    error("No text '$text' on the screen")
}

/**
 * Children are searched before this node, so the deepest clickable node holding the text wins over
 * its clickable ancestors.
 */
private fun SemanticsNode.clickableWith(text: String): SemanticsNode? =
    children.firstNotNullOfOrNull { it.clickableWith(text) }
        ?: takeIf { SemanticsActions.OnClick in config && hasText(text) }

/**
 * The text must match exactly, on this node or any node below it, so a clickable row whose label
 * sits in a child still matches.
 */
private fun SemanticsNode.hasText(text: String): Boolean =
    config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.hasText(text) }
