/*
 * Puts the view-based search fragment into the main activity's container, types a query into its
 * text field, and checks the categories, the grouped hits with their dates, and that tapping a hit
 * logs a series navigation. Views are found by their exact text through a recursive walk of the
 * fragment's view tree.
 */
package no.renrolor.radio.feature.search

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import no.renrolor.radio.feature.frontpageandcategories.awaitText
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.search.view.SearchFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import no.renrolor.mobil.radio.R as AppR
import no.renrolor.mobil.radio.RadioAppRule

/** The older, view-based search screen, which the app does not open: created here with its view model from Koin. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class SearchFragmentTest {

    @get:Rule
    val app = RadioAppRule()

    /**
     * Depth-first: checks this view, then each child in order, and returns the first TextView
     * whose whole text equals the text given; partial matches do not count.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun `the screen shows the categories, a typed query's hits grouped with their dates, and a tapped hit opens`() {
        val activity = launchApp()
        val fragment = SearchFragment()
        // commitNow attaches the fragment at once, so requireView below does not throw.
        activity.supportFragmentManager.beginTransaction().replace(AppR.id.fragmentMenuMainContainer, fragment).commitNow()
        activity.awaitText("Kultur")

        fragment.requireView().findViewById<EditText>(AppR.id.editTextQuery)!!.setText("abels")

        activity.awaitText("Episoder")
        activity.awaitText("Hvorfor er himmelen blå?, 5. januar 2024")
        (fragment.requireView().withText("Abels tårn")!!.parent as View).performClick()
        activity.waitUntil("the series' navigation") {
            // The app has no screen for series here, so this INFO log is the sign that the tap was
            // handled.
            ShadowLog.getLogs().any { it.type == Log.INFO && "No screen in the app for SeriesNavigation(halLink=/radio/catalog/series/abels-taarn" in it.msg }
        }
    }
}
