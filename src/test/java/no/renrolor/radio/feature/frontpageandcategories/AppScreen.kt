package no.renrolor.radio.feature.frontpageandcategories

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app launched as a user launches it. */
fun launchApp(): MainActivity {
    // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
    // when it is returned.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** The screen in the main container. */
val MainActivity.shownFragment: Fragment?
    get() = supportFragmentManager.findFragmentById(R.id.fragmentMenuMainContainer)

@OptIn(ExperimentalComposeUiApi::class)
/** Lets the app run (its main thread with time passing, the stand-in's answers, Compose's layout) until [done]. */
fun Activity.waitUntil(what: String, timeoutMs: Long = 8000, done: () -> Boolean) {
    // The deadline is on the wall clock. The looper time moved below runs on Robolectric's own
    // clock and does not count toward it.
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Moves the app's clock on 20 ms so delayed tasks and animations come due.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        // Forces Compose's measure and layout, so new nodes show up in the semantics tree without
        // waiting for a frame.
        composeRoots().forEach { it.measureAndLayoutForTest() }
        ShadowLooper.idleMainLooper()
        if (done()) return
        if (System.currentTimeMillis() > deadline) break
        // A real sleep gives background threads, such as network answers, time to move on between
        // rounds.
        Thread.sleep(20)
    }
    // done() is checked once more after the deadline, so a condition met just then still passes.
    // The failure message lists every label on screen.
    assertTrue("timed out waiting for $what; on screen: ${nodes().flatMap { it.labels }}", done())
}

/** Waits for an element on screen whose text or description is [label], and returns it. */
fun Activity.awaitNode(label: String): SemanticsNode {
    waitUntil(label) { node(label) != null }
    // The node found during the wait is not kept, so it is looked up again here.
    return node(label)!!
}

/** Waits for a view (outside Compose) showing [text]. */
fun Activity.awaitText(text: String) = waitUntil(text) { window.decorView.textViews().any { it.text.toString() == text } }

/**
 * nodes() goes level by level, so an outer element wins over a deeper one with the same label.
 */
fun Activity.node(label: String): SemanticsNode? = nodes().firstOrNull { label in it.labels }

/** The texts and descriptions of the element itself. */
val SemanticsNode.labels: List<String>
    get() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** Taps the element, or the nearest element around it that can be tapped. */
fun SemanticsNode.click() {
    // Throws if neither the node nor any of its parents has a click action.
    val target = generateSequence(this) { it.parent }.first { SemanticsActions.OnClick in it.config }
    target.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Taps the middle of the element with a finger, for an element whose semantics carry no click. */
fun Activity.tap(node: SemanticsNode) {
    val center = node.boundsInWindow.center
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // Down and up at the same instant make a tap, not a long press. The coordinates are
        // relative to the window, as dispatch to the decor view expects.
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, center.x, center.y, 0))
    }
}

fun SemanticsNode.longClick() {
    val target = generateSequence(this) { it.parent }.first { SemanticsActions.OnLongClick in it.config }
    target.config[SemanticsActions.OnLongClick].action!!.invoke()
}

/** Scrolls the page (the vertical list around it) down until [label] is on screen. */
fun Activity.scrollTo(label: String): SemanticsNode {
    waitUntil("$label after scrolling") {
        node(label) != null || run {
            // The first vertically scrollable node; since nodes() goes level by level, with nested
            // lists this is the outermost one.
            nodes().first { SemanticsProperties.VerticalScrollAxisRange in it.config }
                .config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) // the scroll is animated: let it end before the next
            false
        }
    }
    return node(label)!!
}

fun Activity.nodes(): List<SemanticsNode> =
    composeRoots().flatMap { generateSequence(listOf(it.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten() }

private fun View.textViews(): List<TextView> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(this)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}

/** The Compose roots in all windows: the activity's and its dialogs'. */
private fun Activity.composeRoots(): List<ViewRootForTest> =
    WindowManagerGlobal.getInstance().let { windows -> windows.viewRootNames.flatMap { windows.getRootView(it).composeRoots() } }

private fun View.composeRoots(): List<ViewRootForTest> = when {
    !isShown -> emptyList()
    // A Compose root is itself a ViewGroup, and its children are still searched for further roots.
    this is ViewGroup -> listOfNotNull(this as? ViewRootForTest) + (0 until childCount).flatMap { getChildAt(it).composeRoots() }
    else -> emptyList()
}
