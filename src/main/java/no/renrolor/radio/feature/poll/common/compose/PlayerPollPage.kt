/*
 * Draws one poll as a rounded card. The question, in MarqueeText, sits beside a close button;
 * below come one PollAlternative per item and then a link to the earlier polls. Clicks are not
 * handled here: each is passed up through its callback, with the clicked item in the case of an
 * alternative. PollAlternative shows results only when the item's showResult is set. It then draws
 * a bar behind the row, as wide as the item's percentage of the row, and the percentage as text;
 * the count of this device's votes shows whenever it is above zero.
 */
package no.renrolor.radio.feature.poll.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.poll.R
import no.renrolor.radio.feature.poll.common.model.PollElement
import no.renrolor.radio.feature.poll.common.model.PollItemUi
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.composable.modifiers.buttonWord

/** A poll in the player: its question, the alternatives to vote for (with results once they show), close and earlier polls. */
@Composable
fun PlayerPollPage(
    modifier: Modifier = Modifier,
    pollElement: PollElement,
    backgroundColor: Color,
    onCloseClick: () -> Unit,
    onItemClick: (PollItemUi) -> Unit,
    onShowEarlierPollsClick: () -> Unit,
) {
    // The background comes before the padding, so the 16dp inset falls inside the rounded card.
    Column(modifier = modifier.fillMaxWidth().background(backgroundColor, RoundedCornerShape(8.dp)).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f with a scrolling title keeps a long question from pushing the close button
            // off the row.
            MarqueeText(
                text = pollElement.title,
                modifier = Modifier.weight(1f),
                color = NrkTheme.colors.contrastLight,
                style = NrkTheme.typography.headline,
            )
            IconButton(onClick = onCloseClick, modifier = Modifier.buttonWord(stringResource(R.string.accessibility_close))) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.accessibility_close),
                    tint = NrkTheme.colors.contrastLight,
                )
            }
        }
        // Alternatives keep the order of pollElement.items, and each click passes its own item.
        pollElement.items.forEach { item ->
            PollAlternative(item = item, onClick = { onItemClick(item) })
        }
        Text(
            text = stringResource(R.string.poll_earlier_polls),
            modifier = Modifier.clickable(onClick = onShowEarlierPollsClick).padding(vertical = 12.dp),
            color = NrkTheme.colors.contrastLight,
            style = NrkTheme.typography.subheadSemibold,
        )
    }
}

/** An alternative; its bar fills to its share of the votes once the results show. */
@Composable
private fun PollAlternative(item: PollItemUi, onClick: () -> Unit) {
    // The whole row can be clicked. The base background is drawn first, and the result bar and
    // then the text are layered above it.
    Box(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .background(NrkTheme.colors.contrastLight10, RoundedCornerShape(4.dp))
            .clickable(onClick = onClick),
    ) {
        if (item.showResult) {
            // matchParentSize makes the bar as tall as the row without affecting the row's size.
            // wrapContentWidth(Start) anchors the bar at the left, and the fraction sets its
            // width: 40 percent gives 0.4 of the row.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .wrapContentWidth(Alignment.Start)
                    .fillMaxWidth(item.votesInPercents / 100f)
                    .background(NrkTheme.colors.contrastLight30, RoundedCornerShape(4.dp)),
            )
        }
        // The text row is declared after the bar, so it is drawn on top of it.
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = item.text, color = NrkTheme.colors.contrastLight, style = NrkTheme.typography.body)
                // The self-vote count shows once this device has voted for the alternative, even
                // when the poll's results are hidden.
                if (item.selfVotes > 0) {
                    Text(
                        text = stringResource(R.string.poll_self_votes, item.selfVotes),
                        color = NrkTheme.colors.contrastLight70,
                        style = NrkTheme.typography.footnote,
                    )
                }
            }
            // The percentage shows only together with the bar, under the same showResult
            // condition.
            if (item.showResult) {
                Text(
                    text = stringResource(R.string.poll_percent, item.votesInPercents),
                    color = NrkTheme.colors.contrastLight,
                    style = NrkTheme.typography.subheadSemibold,
                )
            }
        }
    }
}
