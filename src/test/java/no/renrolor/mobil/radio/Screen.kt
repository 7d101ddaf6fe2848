/*
 * Reads what a user would see on an activity's screen and saves it as an image. Texts come from a
 * recursive walk of the view tree that also enters Compose roots through their unmerged semantics
 * tree. Hidden views and blank strings are skipped.
 */
package no.renrolor.mobil.radio

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File

/** The texts that a user sees on the activity's screen: TextViews, menu titles and Compose texts. */
fun Activity.screenTexts(): List<String> = window.decorView.texts()

private fun View.texts(): List<String> {
    // A hidden view hides its whole subtree, so nothing below it is collected either.
    if (!isShown) return emptyList()
    val own = when (this) {
        is TextView -> listOf(text.toString())
        is ViewRootForTest -> semanticsOwner.unmergedRootSemanticsNode.texts()
        else -> emptyList()
    }
    // Views that are not groups give null here, which orEmpty turns into no children; a view's own
    // texts come before its children's, in child order.
    val children = (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }
    return (own + children.orEmpty()).filter { it.isNotBlank() }
}

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

/** Draws the activity's window into a PNG file. */
fun Activity.saveScreenshot(file: File) {
    val view = window.decorView
    // A decor view that has not been laid out has zero width or height, and createBitmap throws on
    // that.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
