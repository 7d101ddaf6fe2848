/*
 * Shows polls as horizontally swipeable pages, each drawn by PlayerPollPage, with a dot indicator
 * below when there is more than one poll. One PagerState is shared by the pager and the indicator,
 * so the highlighted dot follows the page on screen. Close and item clicks pass straight to the
 * caller, while the earlier-polls callback also gets the poll of the page it came from.
 */
package no.renrolor.radio.feature.poll.activepoll.view

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import no.renrolor.radio.feature.poll.common.compose.PlayerPollPage
import no.renrolor.radio.feature.poll.common.model.PollElement
import no.renrolor.radio.feature.poll.common.model.PollItemUi
import no.renrolor.radio.style.composable.modifiers.doNotShrinkHeight
import no.renrolor.radio.style.composable.modifiers.noIndicationClickable
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The state defaults to one remembered here, but a caller can pass its own to read or change the
 * current page; page indices line up with positions in polls.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ActivePollPager(
    modifier: Modifier = Modifier,
    polls: List<PollElement>,
    pageSpacing: Dp = 8.dp,
    contentPadding : PaddingValues,
    state: PagerState = rememberPagerState(),
    onCloseClick: () -> Unit,
    onItemClick: (PollItemUi) -> Unit,
    onShowEarlierPollsClick: (PollElement) -> Unit
) {

    Column(
        modifier = modifier.animateContentSize(), //Resize parent when child size changes
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The page count is polls.size, so polls[page] below always stays in range, and an empty
        // list shows no pages. Pages sit at the bottom of the pager.
        HorizontalPager(
            count = polls.size,
            modifier = Modifier
                .fillMaxWidth()
                .doNotShrinkHeight(alignment = Alignment.Bottom),
            state = state,
            reverseLayout = false,
            itemSpacing = pageSpacing,
            contentPadding = contentPadding,
            verticalAlignment = Alignment.Bottom
        ) { page ->
            val pollElement = polls[page]
            // Each page's earlier-polls lambda captures that page's pollElement, so the caller
            // knows which poll was tapped without tracking the current page.
            PlayerPollPage(
                modifier = Modifier
                    .noIndicationClickable(enabled = false){},
                pollElement = pollElement,
                backgroundColor = NrkTheme.colors.medium,
                onCloseClick = { onCloseClick() },
                onItemClick = { onItemClick(it) },
                onShowEarlierPollsClick = { onShowEarlierPollsClick(pollElement) }
            )
        }
        // Keeps a fixed 8 dp gap between the pages and the indicator.
        Spacer(modifier = Modifier.height(8.dp))
        //Indicator
        if (polls.size > 1) {
            // The indicator appears only with two or more polls, since one dot would show nothing.
            Box(modifier = Modifier
                .background(NrkTheme.colors.medium, RoundedCornerShape(100))
                .padding(8.dp), contentAlignment = Alignment.TopStart) {
                // The contrast colour becomes this, so inactive dots are the same colour at 30%
                // alpha.
                with(NrkTheme.colors.contrastLight) {
                    HorizontalPagerIndicator(
                        pagerState = state,
                        activeColor = this,
                        inactiveColor = this.copy(alpha = 0.3f),
                        indicatorWidth = 6.dp,
                        spacing = 10.dp
                    )
                }
            }
        }
    }
}
