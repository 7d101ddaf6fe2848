/*
 * Robolectric tests that open the login teaser from the front page's favourites card and either
 * log in through it or cancel it, with the app laid out on a 400dp by 4000dp screen. RadioAppRule
 * starts the app against a stub API whose requests and base URL the tests read. openTeaser waits
 * for the card, clicks its login and returns the dialog's view once the fragment tagged
 * LoginTeaserFragment.TAG is showing. logInThroughTeaser is public so that other tests can log in
 * the same way. It clicks the teaser's login, reads the activation code from the message and
 * activates it through the rule.
 */
package no.renrolor.radio.feature.user

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.frontpageandcategories.awaitNode
import no.renrolor.radio.feature.frontpageandcategories.click
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.frontpageandcategories.node
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.player.waitFor
import no.renrolor.radio.feature.user.loginteaser.LoginTeaserFragment
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login teaser that the front page's "my content" card opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class LoginTeaserTest {

    /**
     * JUnit reads rules from public fields or methods, and a Kotlin property's field is private,
     * so the annotation goes on the getter.
     */
    @get:Rule
    val app = RadioAppRule()

    /**
     * The getter looks the provider up in Koin at each use, inside a test, rather than once when
     * JUnit builds the instance.
     */
    private val loginProvider get() = GlobalContext.get().get<NrkRadioLoginProvider>()

    /** Opens the teaser from the front page and returns its sheet. */
    private fun openTeaser(activity: MainActivity): View {
        activity.awaitNode("Samle favorittene dine")
        activity.awaitNode("Logg inn").click()
        // The dialog appears after the click, not on it, so this polls; the safe calls give false
        // while the fragment or its dialog is absent.
        waitFor { activity.teaser()?.dialog?.isShowing == true }
        return activity.teaser()!!.requireView()
    }

    @Test
    fun `the front page's login opens the teaser, whose login shows a code that logs the user in once activated`() {
        val activity = launchApp()
        val sheet = openTeaser(activity)
        assertTrue(sheet.message().startsWith("Logg inn for å følge serier"))

        activity.logInThroughTeaser(app)

        assertTrue(loginProvider.isUserLoggedIn())
        // Once logged in, the card with this text leaves the front page.
        activity.waitUntil("the front page's favourites") { activity.node("Samle favorittene dine") == null }
        assertTrue(app.api.requests.any { it.path.endsWith("/favourites") })
    }

    @Test
    fun `cancel closes the teaser without logging in`() {
        val activity = launchApp()
        openTeaser(activity).findViewById<View>(R.id.buttonCanel)!!.performClick()

        // Closing removes the fragment, so teaser() turns null.
        waitFor { activity.teaser() == null }
        assertFalse(loginProvider.isUserLoggedIn())
    }
}

/**
 * Null when no fragment has the tag or it is not a DialogFragment.
 */
private fun MainActivity.teaser() = supportFragmentManager.findFragmentByTag(LoginTeaserFragment.TAG) as? DialogFragment

/**
 * The button's background tint for its current drawable state (0 when no state matches) and its
 * text colour, so two buttons compare on both.
 */
private fun TextView.colours() = listOf(ViewCompat.getBackgroundTintList(this)!!.getColorForState(drawableState, 0), currentTextColor)

private fun View.message() = findViewById<TextView>(R.id.textViewLoginMessage)!!.text.toString()

/** Kari logs in through the login teaser that opens: its login shows a code, which she activates on the web. */
fun MainActivity.logInThroughTeaser(app: RadioAppRule) {
    waitFor { teaser()?.dialog?.isShowing == true }
    val sheet = teaser()!!.requireView()
    val (cancel, login) = listOf(R.id.buttonCanel, R.id.buttonLogin).map { sheet.findViewById<TextView>(it)!! }
    // The theme's button colours: colorPrimary under colorOnPrimary, faded while disabled.
    assertEquals(listOf(getColor(R.color.nrk_light), getColor(R.color.nrk_dark)), cancel.colours())
    assertEquals(cancel.colours(), login.colours())
    login.performClick()
    waitFor { sheet.message().contains("skriv inn koden") }
    // After the click the login button no longer looks like cancel.
    assertNotEquals(cancel.colours(), login.colours())
    assertTrue(sheet.message().startsWith("Gå til ${app.api.url}activate"))
    // The code is the message's last space-separated word: a message ending "... koden AB12" gives
    // "AB12".
    app.activateOnTheWeb(sheet.message().substringAfterLast(' '), "kari.nordmann@example.no", "sommer-2024")
    // The teaser closes by itself once the stub has seen the code activated.
    waitFor { teaser() == null }
}
