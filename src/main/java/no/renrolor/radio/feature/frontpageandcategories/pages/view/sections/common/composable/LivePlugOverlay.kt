/*
 * Draws a small overlay on a programme plug that says a broadcast is live now or when it will
 * start. LivePlugOverlay pads the overlay and pins LiveText to the top-start corner. LiveText
 * chooses between the live badge and a rounded scheduled label, based on the LiveState. For a
 * scheduled state, the label text and a live flag are kept in remembered state keyed on the live
 * value. When the start is under thirty minutes away, a coroutine is launched to update them.
 * getScheduledText turns each LiveStatus into a localized string: a day name, a clock time or a
 * seconds or minutes countdown.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.ranges.coerceAtLeast
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DayOfWeek
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LiveState
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LiveStatus
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import org.joda.time.format.DateTimeFormatterBuilder

@Composable
internal fun LivePlugOverlay(
    live: LiveState,
    isSmallPlug: Boolean,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier.padding(8.dp),
    contentAlignment = Alignment.TopStart
) {
    // Alignment comes from the Box above, so LiveText adds no padding of its own.
    LiveText(live = live, isSmallPlug = isSmallPlug)
}

@Composable
private fun LiveText(
    live: LiveState,
    isSmallPlug: Boolean
) = when (live) {
    // CurrentlyLive is an object case, so it is matched by equality, while Scheduled is a class
    // matched with is.
    LiveState.CurrentlyLive -> CurrentlyLive()
    is LiveState.Scheduled -> {
        val context = LocalContext.current
        // The text is computed once for each live value, so for statuses that get no refresh
        // coroutine it stays as it was first rendered.
        val text = remember(live) {
            mutableStateOf(getScheduledText(scheduled = live, isSmallPlug = isSmallPlug, context = context))
        }
        // The flag starts false and goes back to false whenever a new live value arrives, so a new
        // schedule never opens already showing the live badge.
        val isLive = remember(live) { mutableStateOf(false) }
        // Keyed on the status alone, so the effect is cancelled and restarted only when the status
        // changes; any other status launches nothing.
        LaunchedEffect(live.liveStatus) {
            val liveStatus = live.liveStatus
            if (liveStatus == LiveStatus.StartingInUnderThirtyMinutes) {
                // Keeps the countdown text and live flag up to date
                launch(block = LivePlugOverlayLiveTextClosure1x1x1(live, isSmallPlug, context, text, isLive))
            }
        }
        when {
            // Once the flag turns true, the badge fully replaces the scheduled label, and its
            // colour no longer matters.
            isLive.value -> CurrentlyLive()
            else -> Scheduled(text = text.value, textColor = getTextColor(live.liveStatus))
        }
    }
}

@Composable
private fun CurrentlyLive() = Row(
    modifier = Modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
) {
    // The icon has a content description, so screen readers announce the live state even though
    // the text below also says it.
    Icon(
        painter = painterResource(R.drawable.ic_circle_24),
        contentDescription = stringResource(R.string.title_live),
        modifier = Modifier.size(12.dp),
        tint = NrkTheme.liveColors.mediumLight10
    )
    // The spacer keeps a fixed 3 dp gap between the dot and the label.
    Spacer(modifier = Modifier.width(3.dp))
    Text(
        text = stringResource(R.string.live_now),
        modifier = Modifier
            .background(color = NrkTheme.liveColors.contrastLight)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = NrkTheme.colors.contrastDark,
        style = NrkTheme.typography.label
    )
}

@Composable
private fun Scheduled(
    text: String,
    textColor: Color
) = Surface(
    shape = RoundedCornerShape(4.dp),
    color = NrkTheme.colors.contrastLight
) {
    // Kotlin's uppercase() ignores the device locale, so the label casing is the same in every
    // language.
    Text(
        text = text.uppercase(),
        modifier = Modifier.padding(4.dp),
        color = textColor,
        style = NrkTheme.typography.label
    )
}

@Composable
private fun getTextColor(liveStatus: LiveStatus) = when (liveStatus) {
    // Only the imminent countdown uses the live colour; day names and clock times use the normal
    // dark contrast colour.
    LiveStatus.StartingInUnderThirtyMinutes -> NrkTheme.liveColors.mediumLight10
    else -> NrkTheme.colors.contrastDark
}

internal fun getScheduledText(scheduled: LiveState.Scheduled, isSmallPlug: Boolean, context: Context) =
    when (scheduled.liveStatus) {
        // Tomorrow has its own string, so the weekday strings are only reached through
        // ComingLaterThisWeek.
        LiveStatus.ComingTomorrow -> context.getString(R.string.live_coming_tomorrow)
        is LiveStatus.ComingLaterThisWeek -> {
            // The when has no else branch, so it covers every DayOfWeek value and must be extended
            // if that type gains one.
            val stringRes = when (scheduled.liveStatus.dayOfWeek) {
                DayOfWeek.Monday -> R.string.live_coming_monday
                DayOfWeek.Tuesday -> R.string.live_coming_tuesday
                DayOfWeek.Wednesday -> R.string.live_coming_wednesday
                DayOfWeek.Thursday -> R.string.live_coming_thursday
                DayOfWeek.Friday -> R.string.live_coming_friday
                DayOfWeek.Saturday -> R.string.live_coming_saturday
                DayOfWeek.Sunday -> R.string.live_coming_sunday
            }
            context.getString(stringRes)
        }
        LiveStatus.StartingInOverThirtyMinutes -> {
            // Hour and minute are each padded to two digits, so a start at 9:05 prints as "09:05",
            // in the default time zone.
            val time = DateTimeFormatterBuilder()
                .appendHourOfDay(2)
                .appendLiteral(':')
                .appendMinuteOfHour(2)
                .toFormatter()
                .withLocale(Locale.getDefault())
                .print(scheduled.startTime)
            context.getString(R.string.live_starting_start_time, time)
        }
        LiveStatus.StartingInUnderThirtyMinutes -> {
            // Whole seconds until the start, rounded down; a start that has already passed, or is
            // under a second away, gives 1, so the countdown never shows zero or a negative
            // number.
            val secondsToShow = ((scheduled.startTime - System.currentTimeMillis()) / 1000).coerceAtLeast(1)
            when {
                // At 59 seconds or less the countdown is shown in seconds; for example, 59 999 ms
                // left gives 59 seconds.
                secondsToShow < 60 ->
                    when {
                        isSmallPlug -> context.getString(R.string.live_starting_in_seconds_short, secondsToShow)
                        else -> context.getString(R.string.live_starting_in_seconds, secondsToShow)
                    }
                else -> {
                    // Whole minutes, rounded down, so 90 500 ms left gives 90 s and then "1"; the
                    // coercion cannot take effect here because this branch starts at 60 s.
                    val minutesToShow = (secondsToShow / 60).coerceAtLeast(1)
                    when {
                        isSmallPlug -> context.getString(R.string.live_starting_in_minutes_small_plug, minutesToShow)
                        else -> context.getString(R.string.live_starting_in_minutes, minutesToShow)
                    }
                }
            }
        }
    }

/** The start time of a programme that is played from [startTime], as the text of a scheduled live plug. */
internal fun getScheduledText(startTime: Long, context: Context) =
    getScheduledText(LiveState.Scheduled(startTime, LiveStatus.StartingInOverThirtyMinutes), isSmallPlug = false, context = context)

@Preview("Square preview", showSystemUi = false)
@Composable
private fun SquarePreview() {
    NrkComposableTheme {
        LivePlugOverlay(live = LiveState.CurrentlyLive, isSmallPlug = true)
    }
}

@Preview("Landscape preview", showSystemUi = false, widthDp = 640, heightDp = 360)
@Composable
private fun LandscapePreview() {
    NrkComposableTheme {
        LivePlugOverlay(live = LiveState.CurrentlyLive, isSmallPlug = false)
    }
}

@Preview("Square Scheduled preview", showSystemUi = false)
@Composable
private fun SquareScheduledPreview() {
    NrkComposableTheme {
        // The start time is now, so the countdown is coerced up to 1 second and the short seconds
        // string is shown.
        LivePlugOverlay(
            live = LiveState.Scheduled(
                startTime = System.currentTimeMillis(),
                liveStatus = LiveStatus.StartingInUnderThirtyMinutes
            ),
            isSmallPlug = true
        )
    }
}

@Preview("Square Scheduled Sunday preview", showSystemUi = false)
@Composable
private fun SquareScheduledSundayPreview() {
    NrkComposableTheme {
        // The weekday alone picks the string, so the start time passed here has no effect on the
        // text.
        LivePlugOverlay(
            live = LiveState.Scheduled(
                startTime = System.currentTimeMillis(),
                liveStatus = LiveStatus.ComingLaterThisWeek(DayOfWeek.Sunday)
            ),
            isSmallPlug = true
        )
    }
}
