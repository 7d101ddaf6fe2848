/*
 * Renders a collapsible card listing a program's timestamps, where each row shows a start time and
 * a title, and index-point rows react to click and long press while music rows only display.
 * ProgramTimestampsCard holds the expanded flag. When the card is open, it measures every
 * start-time text once to get a shared minimum width, so all titles begin at the same x. It then
 * passes each item to TimestampItem together with whether a connector follows it. TimestampItem
 * chooses the icon, text style and gestures from the item's type, and draws a vertical line and a
 * separator behind every row except the last.
 */
package no.renrolor.radio.feature.program.v2.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.v2.model.ProgramShare
import no.renrolor.radio.feature.program.v2.model.TimestampItem
import no.renrolor.radio.feature.program.v2.model.TimestampType
import no.renrolor.radio.feature.program.v2.model.Timestamps
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * Both callbacks receive the item that was tapped. initialExpanded only seeds the saved state and
 * is not a controlled value.
 */
@Composable
internal fun ProgramTimestampsCard(
    modifier: Modifier = Modifier,
    timestamps: Timestamps,
    initialExpanded: Boolean = false,
    onTimestampClick: (TimestampItem) -> Unit,
    onTimestampLongPress: (TimestampItem) -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = NrkTheme.shapes.large,
        color = NrkTheme.colors.dark,
        contentColor = NrkTheme.colors.contrastLight,
        shadowElevation = 2.dp,
    ) {
        // rememberSaveable keeps the open state across recreation. Because it has no keys,
        // initialExpanded is read only on the first composition, and later changes to that
        // argument do not reopen or close the card.
        var expanded by rememberSaveable { mutableStateOf(initialExpanded) }

        // animateContentSize animates the height change when the rows appear or disappear after
        // the header toggles.
        Column(
            modifier = Modifier.animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ProgramExpandableHeader(
                title = rememberStringResource(R.string.program_timestamps_card_title),
                expanded = expanded,
                onClick = { expanded = !expanded },
            )
            if (expanded) {
                // The result is the widest measured start time plus an 8.dp gap. For example,
                // "43:14" measuring 120 px at density 2 gives 60.dp + 8.dp = 68.dp. An empty item
                // list makes maxOfOrNull return null, which yields 0.dp.
                val startTimeColumnMinimumWidth: Dp = run {
                    val startTimeTextMeasurer = rememberTextMeasurer()
                    val textStyle = NrkTheme.typography.headline
                    val density = LocalDensity.current
                    // The measurement is cached across recompositions and repeats only when the
                    // items, measurer, style or density change. Every item is measured in the
                    // headline style, including music rows that render in body style.
                    remember(timestamps, startTimeTextMeasurer, textStyle, density) {
                        val widestTextStartTimeWidth = timestamps.items.maxOfOrNull { item: TimestampItem ->
                            val layoutResult = startTimeTextMeasurer.measure(item.startTimeText, style = textStyle)
                            layoutResult.size.width
                        }
                        if (widestTextStartTimeWidth != null) {
                            // The 8.dp is the only space between time and title, because the inner
                            // Row uses Arrangement.Start with no spacing.
                            with(density) { widestTextStartTimeWidth.toDp() } + 8.dp
                        } else {
                            0.dp
                        }
                    }
                }

                // showLine is false only for the last index. A single item has lastIndex 0, so it
                // gets no connector.
                timestamps.items.forEachIndexed { index: Int, item: TimestampItem ->
                    val showLine: Boolean = index < timestamps.items.lastIndex
                    TimestampItem(
                        item = item,
                        showLine = showLine,
                        timeWidth = startTimeColumnMinimumWidth,
                        onClick = { onTimestampClick(item) },
                        onLongPress = { onTimestampLongPress(item) },
                    )
                }
            }
        }
    }
}

/**
 * Picks visuals and gestures per timestampType. Its bottom padding and the Canvas offsets below
 * share one geometry, so changing either one misaligns the lines.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TimestampItem(
    item: TimestampItem,
    showLine: Boolean,
    timeWidth: Dp,
    onClick: () -> Unit,
    onLongPress: () -> Unit,
) {
    // The Box lets the Canvas use matchParentSize to cover exactly the Row's measured area,
    // including its bottom padding. Its start padding shifts both the Row and the Canvas by 16.dp.
    Box(
        modifier = Modifier.padding(start = 16.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = if (showLine) 48.dp else 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            when (item.timestampType) {
                TimestampType.IndexPoint -> {
                    // The 8.dp padding inside the 24.dp size shrinks the drawn mark to 8.dp while
                    // keeping the same 24.dp slot as the music icon, so text columns stay aligned.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_index_mark),
                        contentDescription = rememberStringResource(id = R.string.program_accessibility_index_point_type_regular),
                        modifier = Modifier
                            .size(24.dp)
                            .padding(8.dp),
                    )
                }
                TimestampType.Music -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_index_note),
                        contentDescription = rememberStringResource(id = R.string.program_accessibility_index_point_type_music),
                        modifier = Modifier.size(24.dp),
                    )
                }
            }

            val textStyle = when (item.timestampType) {
                TimestampType.IndexPoint -> NrkTheme.typography.headline
                TimestampType.Music -> NrkTheme.typography.body
            }

            // Only index points get combinedClickable, so music rows never call onClick or
            // onLongPress. Because the clickable modifier comes before the padding, the 16.dp end
            // padding is part of the touch area.
            val rowModifier = when (item.timestampType) {
                TimestampType.IndexPoint -> {
                    Modifier
                        .combinedClickable(
                            onClickLabel = rememberStringResource(id = R.string.program_accessibility_index_point_click_label),
                            onLongClickLabel = rememberStringResource(id = R.string.program_accessibility_index_point_long_press_label),
                            onLongClick = { onLongPress() },
                            onClick = { onClick() },
                        )
                        .padding(end = 16.dp)
                }
                TimestampType.Music -> {
                    Modifier.padding(end = 16.dp)
                }
            }

            Row(
                modifier = rowModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // widthIn with a minimum makes every start time at least as wide as the widest
                // measured one, so titles line up. A longer text can still grow past it.
                Text(
                    modifier = Modifier.widthIn(min = timeWidth),
                    text = item.startTimeText,
                    style = textStyle,
                )
                Text(
                    text = item.title,
                    textAlign = TextAlign.Start,
                    style = textStyle,
                )
            }
        }

        if (showLine) {
            val lineColor = NrkTheme.colors.contrastLight.copy(alpha = 0.2f)
            // Coordinates are relative to the padded Box. x = 12.dp is the horizontal centre of
            // the 24.dp icon slot. y = 28.dp starts 4.dp below that slot, and the vertical line
            // stops 4.dp above the row's bottom.
            Canvas(modifier = Modifier.matchParentSize()) {
                // The 48.dp value only yields a 24.dp radius. Placing the separator at height −
                // 24.dp centres it in the 48.dp bottom padding.
                val dotWidth = 48.dp
                val dotRadius = dotWidth / 2f
                val dottedLineXPadding = 12.dp.toPx()
                val dottedLineStartY = 28.dp.toPx()
                val dottedLineEndY = size.height - 4.dp.toPx()

                // strokeWidth is in pixels, not dp, so the line looks thinner on dense screens.
                drawLine(
                    color = lineColor,
                    start = Offset(
                        x = dottedLineXPadding, // Center of dot
                        y = dottedLineStartY, // Below dot
                    ),
                    end = Offset(
                        x = dottedLineXPadding, // Center of dot
                        y = dottedLineEndY,
                    ),
                    strokeWidth = 6f,
                )

                // Horizontal separator across the bottom padding, starting where the text column begins
                drawLine(
                    color = lineColor,
                    start = Offset(
                        x = 40.dp.toPx(),
                        y = size.height - dotRadius.toPx(),
                    ),
                    end = Offset(
                        x = size.width,
                        y = size.height - dotRadius.toPx(), // Same as start
                    ),
                    strokeWidth = 3f,
                )
            }
        }
    }
}

/**
 * Composes one entry of each type with initialExpanded true, so both row styles and one connector
 * are visible without tapping.
 */
@Preview
@Composable
private fun DefaultPreview() {
    NrkComposableTheme {
        // The first item is not last, so it draws the connector. The second is last and draws
        // none.
        ProgramTimestampsCard(
            timestamps = Timestamps(
                items = listOf(
                    TimestampItem(
                        share = ProgramShare.NoShare,
                        startTimeText = "34:35",
                        startTime = 7852L,
                        title = "Indekspunkt",
                        timestampType = TimestampType.IndexPoint,
                    ),
                    TimestampItem(
                        share = ProgramShare.NoShare,
                        startTimeText = "43:14",
                        startTime = 7853L,
                        title = "MVPA - Sydamerika - Eplekakedistributøren",
                        timestampType = TimestampType.Music,
                    ),
                ),
            ),
            initialExpanded = true,
            onTimestampClick = {},
            onTimestampLongPress = {},
        )
    }
}
