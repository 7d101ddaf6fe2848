package no.renrolor.radio.feature.poll

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.google.android.material.bottomsheet.BottomSheetBehavior
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.mobil.radio.screenTexts
import no.renrolor.radio.feature.frontpageandcategories.click
import no.renrolor.radio.feature.frontpageandcategories.labels
import no.renrolor.radio.feature.frontpageandcategories.nodes
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.player.tapText
import no.renrolor.radio.feature.player.waitFor
import no.renrolor.radio.feature.playercontroller.R as PlayerR
import no.renrolor.radio.feature.poll.activepoll.viewmodel.ActivePollUi
import no.renrolor.radio.feature.poll.activepoll.viewmodel.ActivePollViewModel
import no.renrolor.radio.feature.poll.pollhistory.viewmodel.PollHistoryItemUi
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.style.view.poll.PollVisibilityEventController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The live channel's poll in the full-screen player: voting, results and earlier polls. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class PollTest {

    @get:Rule
    val app = RadioAppRule()

    /**
     * Only POSTs to one poll's votes path are counted, so votes for polls 101 and 102 are counted
     * separately and reads of the poll are ignored.
     */
    private fun votes(pollId: Int) = app.api.requests.count { it.method == "POST" && it.path == "/radio/polls/$pollId/votes" }

    /** Plays the live channel p1 and opens its poll from the mini player's poll badge. */
    private fun openPoll(): MainActivity {
        // The activity is fully set up before playback starts, since the badge lives in its mini
        // player.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GlobalContext.get().get<PlayerController>().play("p1", null)
        // isShown also needs every ancestor to be visible, so the wait covers both the mini player
        // and the badge.
        waitFor { activity.findViewById<View>(PlayerR.id.pollIndicatorLogo)!!.isShown }

        activity.findViewById<View>(PlayerR.id.pollIndicatorLogo)!!.performClick()
        // The full-screen player is a bottom sheet, and its texts are read only once the sheet is
        // expanded.
        waitFor { BottomSheetBehavior.from(activity.binding.fullscreenPlayerFragment).state == BottomSheetBehavior.STATE_EXPANDED }
        activity.waitUntil("the poll") { activity.screenTexts().containsAll(listOf("Hva er din favorittårstid?", "Sommer")) }
        return activity
    }

    @Test
    fun `the mini player's poll badge opens the poll in the full-screen player, where a vote shows the results, and the earlier polls list the polls`() {
        val activity = openPoll()
        // Results are hidden until the listener has voted.
        assertFalse(activity.screenTexts().contains("100 %"))

        activity.window.decorView.tapText("Sommer")
        // With a single vote cast, Sommer has 100 % and every other alternative has 0 %.
        activity.waitUntil("the results") { activity.screenTexts().containsAll(listOf("100 %", "0 %", "Dine stemmer: 1")) }
        assertEquals(1, votes(101))

        activity.window.decorView.tapText("Tidligere avstemninger")
        activity.waitUntil("the earlier polls") {
            // The history has replaced the pager once no clickable node still carries the link's
            // label.
            activity.nodes().none { "Tidligere avstemninger" in it.labels && SemanticsActions.OnClick in it.config } && // the pager's link
                activity.screenTexts().containsAll(listOf("Hva er din favorittårstid?", "Beste låt i dag?", "Dine stemmer: 1"))
        }
    }

    @Test
    fun `the poll's close button hides the poll in the full-screen player`() {
        val activity = openPoll()

        // the close button of the poll pager's page (the front page behind the sheet has one too)
        activity.nodes().first { node -> "Lukk" in node.labels && generateSequence(node) { it.parent }.any { SemanticsProperties.HorizontalScrollAxisRange in it.config } }.click()
        // The shared controller's value turns false first, and the container view is hidden after
        // that.
        waitFor { !GlobalContext.get().get<PollVisibilityEventController>().visibilityEvent.value }
        activity.waitUntil("the poll hidden") { !activity.findViewById<View>(PlayerR.id.pollFragmentContainer)!!.isShown }
        assertFalse(activity.screenTexts().contains("Hva er din favorittårstid?"))
    }

    /** The poll view model of the live channel p1, once it has loaded. */
    private fun pollViewModel(): ActivePollViewModel {
        // The activity is created only so the app's screens and player start; it is not kept.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        GlobalContext.get().get<PlayerController>().play("p1", null)
        // The view model is fetched only once the player reports p1 as current.
        waitFor { GlobalContext.get().get<PlayerEvents>().currentMediaId == "p1" }
        return GlobalContext.get().get<ActivePollViewModel>().also { viewModel -> waitFor { viewModel.ui.value is ActivePollUi.Polls } }
    }

    /**
     * The cast throws if the UI has left the Polls state, and first() throws for an unknown poll
     * id.
     */
    private fun ActivePollViewModel.poll(pollId: Int) = (ui.value as ActivePollUi.Polls).polls.first { it.interactionId == pollId }

    /**
     * The listener's own votes in a poll are summed over all of its alternatives.
     */
    private fun ActivePollViewModel.selfVotes(pollId: Int) = poll(pollId).items.sumOf { it.selfVotes }

    /** Votes for [alternativeId] and waits until the votes given in the poll are [expected]. */
    private fun ActivePollViewModel.vote(pollId: Int, alternativeId: Int, expected: Int) {
        onItemClick(poll(pollId).items.first { it.alternativeId == alternativeId })
        // A vote the poll refuses leaves the count unchanged, so expected must equal the count
        // after the click or waitFor times out after 10 s.
        waitFor { selfVotes(pollId) == expected }
    }

    @Test
    fun `a single-vote poll takes one vote, a limited one up to its most, and the earlier polls show them`() {
        val viewModel = pollViewModel()
        assertFalse(viewModel.poll(101).showResults)
        viewModel.vote(101, 2, expected = 1)
        // A second pick in the single-vote poll 101 is refused, so the count stays at 1.
        viewModel.vote(101, 4, expected = 1)
        // With index 0 to 3, the expected counts are 1, 2, 3 and 3, because poll 102 takes at most
        // three votes and the fourth is refused.
        listOf(1, 2, 1, 2).forEachIndexed { index, alternative -> viewModel.vote(102, alternative, expected = minOf(index + 1, 3)) }

        // One POST for 101 and three for 102 equal the accepted votes, so refused picks send no
        // request.
        assertEquals(1, votes(101))
        assertEquals(3, votes(102))
        assertEquals(listOf(0, 100, 0, 0), viewModel.poll(101).items.map { it.votesInPercents })
        // Alternative 1 got two of the three votes and alternative 2 got one: 2/3 gives 66 and 1/3
        // gives 33, truncated.
        assertEquals(listOf(66, 33), viewModel.poll(102).items.map { it.votesInPercents })

        // The next line reads the state with no wait, so the UI must already be History when this
        // call returns.
        viewModel.onShowEarlierPollsClick()
        val history = (viewModel.ui.value as ActivePollUi.History).items
        assertTrue(history.first() is PollHistoryItemUi.PollQuestion)
        assertEquals(
            listOf(true, false),
            history.filterIsInstance<PollHistoryItemUi.AlternativeResult.Single>().filter { it.text in listOf("Sommer", "Vinter") }.map { it.selected },
        )
        // The multi-vote poll's own counts are 2 and 1, from the picks 1, 2, 1.
        assertEquals(listOf(2, 1), history.filterIsInstance<PollHistoryItemUi.AlternativeResult.Multiple>().map { it.selfVotesInNumber })

    }
}
