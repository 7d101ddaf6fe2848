package no.renrolor.radio.feature.mycontent

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import kotlinx.coroutines.runBlocking
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.frontpageandcategories.awaitNode
import no.renrolor.radio.feature.frontpageandcategories.click
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.frontpageandcategories.node
import no.renrolor.radio.feature.frontpageandcategories.shownFragment
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.mycontent.mypage.view.MyPageFragment
import no.renrolor.radio.feature.frontpageandcategories.labels
import no.renrolor.radio.feature.player.tapText
import no.renrolor.radio.library.repositories.settings.PreferenceSkipSetting
import no.renrolor.radio.library.repositories.settings.SettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class MyContentTest {

    @get:Rule
    val app = RadioAppRule()

    /** Launches the app with Kari logged in, and taps the "my content" tab. */
    private fun openMyContent(loggedIn: Boolean = true): MainActivity {
        if (loggedIn) runBlocking { app.logInAsKari() }
        val activity = launchApp()
        activity.window.decorView.tapText("Mitt innhold")
        activity.waitUntil("my content") { activity.shownFragment is MyPageFragment }
        return activity
    }

    private fun newEpisodeRequests() = app.api.requests.filter { it.path.endsWith("/newepisodes") }

    @Test
    fun `the my content tab shows the new episodes of the logged-in user's favourites, newest first`() {
        val activity = openMyContent()

        activity.awaitNode("Nye episoder")
        activity.awaitNode("Hvorfor er himmelen blå?")
        val titles = listOf("Hvorfor er himmelen blå?", "Hvor kommer vinden fra?").map { title -> activity.node(title)!!.boundsInRoot.top }
        assertEquals(titles.sortedDescending(), titles) // the older below the newer
        assertNull(activity.node("Tid er penger")) // a favourite from listening only, not picked
        assertEquals("/radio/userdata/5f2c8a91-kari/newepisodes", newEpisodeRequests().single().path)
    }

    @Test
    fun `the header's settings icon opens the settings, whose switches are kept in the settings repository`() {
        val activity = openMyContent()

        activity.awaitNode("settings").click()
        activity.awaitNode("Innstillinger")
        activity.switchBeside("Spill neste automatisk").click()
        activity.switchBeside("Hopp 15 sekunder").click()

        activity.awaitNode("Hopp mellom kanaler") // the skip preference's row tells the new choice
        val settings = GlobalContext.get().get<SettingsRepository>()
        assertEquals(false, settings.getPlayNextAutomaticallyFlow().value)
        assertEquals(PreferenceSkipSetting.SKIP_CHANNEL, settings.getSkipPreferenceFlow().value)

        activity.node("")!!.click() // the top bar's back button
        activity.waitUntil("my content again") { activity.shownFragment is MyPageFragment }
    }

    @Test
    fun `for a user who is not logged in the tab shows the login teaser`() {
        val activity = openMyContent(loggedIn = false)

        activity.awaitNode("Samle favorittene dine")
        activity.awaitNode("Logg inn").click()
        activity.waitUntil("the login navigation") { org.robolectric.shadows.ShadowLog.getLogs().any { "ShowLoginTeaserNavigation" in it.msg } }
        assertEquals(emptyList<Any>(), newEpisodeRequests())
    }

    /** The switch in the row of the setting [title]. */
    private fun MainActivity.switchBeside(title: String): SemanticsNode {
        val siblings = awaitNode(title).parent!!.children
        return siblings.drop(siblings.indexOfFirst { title in it.labels }).first { SemanticsProperties.ToggleableState in it.config }
    }
}
