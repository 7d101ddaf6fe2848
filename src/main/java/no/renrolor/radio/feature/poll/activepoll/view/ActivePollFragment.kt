/*
 * Shows the poll panel over the player as a Compose view inside a fragment, drawn from
 * ActivePollViewModel's ui state. Each state chooses what appears at the bottom of the screen: a
 * spinner while loading, a retry button after an error, the pager of polls, or the list of earlier
 * polls. Every user action is passed straight to a view-model method, and the new state that comes
 * back is drawn on the next recomposition. PollHistory draws the earlier polls, combining each
 * alternative's self votes and percentage according to whether it belongs to a single-vote or a
 * multiple-vote poll.
 */
package no.renrolor.radio.feature.poll.activepoll.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import no.renrolor.radio.feature.poll.R
import no.renrolor.radio.feature.poll.activepoll.viewmodel.ActivePollUi
import no.renrolor.radio.feature.poll.activepoll.viewmodel.ActivePollViewModel
import no.renrolor.radio.feature.poll.pollhistory.viewmodel.PollHistoryItemUi
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import no.renrolor.radio.style.composable.modifiers.buttonWord

/** The poll over the full-screen player: the pager of the live channel's polls, or its earlier polls. */
class ActivePollFragment : Fragment() {
    /**
     * The view model is obtained through Koin and is scoped to this fragment.
     */
    private val viewModel: ActivePollViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle is destroyed, not when the
            // window detaches, so it follows the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                NrkComposableTheme {
                    // collectAsState triggers a recomposition for each new ui value.
                    val ui by viewModel.ui.collectAsState()
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                        // The state is copied into a local value so that the is-checks can
                        // smart-cast it; the delegated property cannot be smart-cast.
                        when (val state = ui) {
                            ActivePollUi.Loading -> CircularProgressIndicator()
                            // Retry calls load, which sets the state back to Loading before
                            // fetching again, so the spinner replaces this button.
                            ActivePollUi.Error -> TextButton(onClick = viewModel::load) {
                                Text(stringResource(R.string.poll_error), color = NrkTheme.colors.contrastLight)
                            }
                            is ActivePollUi.Polls -> ActivePollPager(
                                polls = state.polls,
                                contentPadding = PaddingValues(horizontal = 16.dp),
                                onCloseClick = viewModel::onCloseClick,
                                onItemClick = viewModel::onItemClick,
                                onShowEarlierPollsClick = { viewModel.onShowEarlierPollsClick() },
                            )
                            is ActivePollUi.History -> PollHistory(state.items, onCloseClick = viewModel::onHistoryCloseClick)
                        }
                    }
                }
            }
        }
}

/** The earlier polls: each question, then its alternatives with their results and this device's votes. */
@Composable
private fun PollHistory(items: List<PollHistoryItemUi>, onCloseClick: () -> Unit) {
    // The first padding leaves a 16dp margin outside the rounded background, and the second
    // padding insets the content by 16dp inside it.
    Column(modifier = Modifier.padding(16.dp).background(NrkTheme.colors.medium, RoundedCornerShape(8.dp)).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the title all the width that is left, so the close button stays at
            // the end of the row.
            Text(
                text = stringResource(R.string.poll_earlier_polls),
                modifier = Modifier.weight(1f),
                color = NrkTheme.colors.contrastLight,
                style = NrkTheme.typography.headline,
            )
            IconButton(onClick = onCloseClick, modifier = Modifier.buttonWord(stringResource(R.string.accessibility_close))) {
                Icon(painterResource(R.drawable.ic_close), stringResource(R.string.accessibility_close), tint = NrkTheme.colors.contrastLight)
            }
        }
        // Both questions and alternatives go into one lazy list, with 4dp between consecutive
        // rows.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Keys must be unique across every row, questions and alternatives alike; a repeated
            // id makes the lazy list throw.
            items(items, key = { it.id }) { item ->
                when (item) {
                    is PollHistoryItemUi.PollQuestion ->
                        Text(item.text, Modifier.padding(top = 12.dp), color = NrkTheme.colors.contrastLight, style = NrkTheme.typography.subheadSemibold)
                    is PollHistoryItemUi.AlternativeResult -> Row(modifier = Modifier.fillMaxWidth()) {
                        Text(item.text, Modifier.weight(1f), color = NrkTheme.colors.contrastLight, style = NrkTheme.typography.body)
                        // The two result types are reduced to a common pair. A single-vote
                        // alternative counts as one self vote when it is selected and zero
                        // otherwise; a multiple-vote alternative uses its own count. Example: a
                        // Multiple row with selfVotesInNumber 3, totalResultsHidden false and 40
                        // percent shows the self-vote text for 3 and the percent text for 40.
                        val (selfVotes, resultHidden) = when (item) {
                            is PollHistoryItemUi.AlternativeResult.Single -> (if (item.selected) 1 else 0) to item.hideTotalResults
                            is PollHistoryItemUi.AlternativeResult.Multiple -> item.selfVotesInNumber to item.totalResultsHidden
                        }
                        // The self-vote text appears only from one vote upward.
                        if (selfVotes > 0) {
                            Text(stringResource(R.string.poll_self_votes, selfVotes), Modifier.padding(end = 8.dp), color = NrkTheme.colors.contrastLight70)
                        }
                        // The percentage is left out when the poll hides its total results.
                        if (!resultHidden) {
                            Text(stringResource(R.string.poll_percent, item.votesInPercents), color = NrkTheme.colors.contrastLight)
                        }
                    }
                }
            }
        }
    }
}
