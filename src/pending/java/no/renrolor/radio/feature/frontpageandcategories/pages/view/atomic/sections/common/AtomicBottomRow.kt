package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ActionUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayState
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * This component displays the row below the Atomic Section
 * @param modifier
 * @param plug The [AtomicContentPlug] to display
 * @param onLongClick callback on more actions on a [LongPressablePlug] was triggered
 * @param onActionClick callback when action on an [AtomicContentPlug] was triggered
 */
@Composable
fun AtomicBottomRow(
    plug: AtomicContentPlug,
    onLongClick: (plug: LongPressablePlug) -> Unit,
    onActionClick: (plug: AtomicContentPlug, action: ActionUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each branch selects a row from the plug's action alone. For the Notify and Follow cases, the
    // flag picks between two rows. For None the composable emits nothing, so the modifier is not
    // applied and no space is taken.
    when (val action = plug.action) {
        is ActionUi.ActionNavigationUi.Link -> {
            OpenLinkRow(
                modifier = modifier,
                plug = plug,
                onLongClick = onLongClick,
                onActionClick = onActionClick
            )
        }
        is ActionUi.ActionNavigationUi.Page -> {
            GoToCategoryRow(
                modifier = modifier,
                plug = plug,
                onLongClick = onLongClick,
                onActionClick = onActionClick
            )
        }
        is ActionUi.ActionNavigationUi.Submit -> {
            SubmitRow(
                modifier = modifier,
                plug = plug,
                onLongClick = onLongClick,
                onActionClick = onActionClick
            )
        }
        is ActionUi.ActionNavigationUi.Notify -> {
            // The row offers the opposite of the current state. When push is already enabled, the
            // user sees the option to turn it off.
            if (action.isPushEnabled) {
                UnNotifyRow(
                    modifier = modifier,
                    plug = plug,
                    onLongClick = onLongClick,
                    onActionClick = onActionClick
                )
            } else {
                NotifyRow(
                    modifier = modifier,
                    plug = plug,
                    onLongClick = onLongClick,
                    onActionClick = onActionClick
                )
            }
        }
        is ActionUi.ActionNavigationUi.Follow -> {
            // Same inversion as Notify. A favourite shows the unfollow row, otherwise the follow
            // row.
            if (action.isFavourite) {
                UnfollowRow(
                    modifier = modifier,
                    plug = plug,
                    onLongClick = onLongClick,
                    onActionClick = onActionClick
                )
            } else {
                FollowRow(
                    modifier = modifier,
                    plug = plug,
                    onLongClick = onLongClick,
                    onActionClick = onActionClick
                )
            }
        }
        is ActionUi.ActionNavigationUi.Play -> PlayMenuRow(
            plug = plug,
            playState = action.playState,
            onActionClick = onActionClick,
            onLongClick = onLongClick,
            hasVideo = action.hasVideo,
            durationMinutes = action.durationMinutes,
            modifier = modifier,
        )
        is ActionUi.LazyPlay -> {
            // Only playState is read from a LazyPlay action here. The video flag is fixed to false
            // and the duration to null, so the overlay texts get no video or duration details for
            // it.
            PlayMenuRow(
                plug = plug,
                playState = action.playState,
                onActionClick = onActionClick,
                onLongClick = onLongClick,
                hasVideo = false,
                durationMinutes = null,
                modifier = modifier,
            )
        }
        is ActionUi.None -> {
            // Nothing to show when the plug has no action.
        }
    }
}

@Composable
private fun ActionIcon(@DrawableRes iconResId: Int) {
    // A 40dp circle holds a 20dp icon. The icon's own align(Center) overrides the box's TopStart
    // alignment, so the icon stays centred.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(NrkTheme.colors.light),
        contentAlignment = Alignment.TopStart
    ) {
        // The content description is null because the text label beside the icon carries the
        // meaning. Describing the icon as well would make screen readers announce the action
        // twice.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.Center),
            tint = NrkTheme.colors.dark
        )
    }
}

/**
 * An abstraction around different type of action (Submit, Notify, Follow, Open link, Go to category)
 * when the same ui representation can be reuse
 */
@Composable
private fun ActionRow(
    plug: AtomicContentPlug,
    @DrawableRes iconResId: Int,
    @StringRes labelResId: Int,
    onActionClick: (plug: AtomicContentPlug, action: ActionUi) -> Unit,
    onLongClick: (plug: LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes before clickable, so the 4dp border sits outside the click area and does not
    // respond to taps.
    Row(
        modifier = modifier
            .padding(4.dp)
            .clickable {
                // The callback receives plug.action, not a narrowed copy. The receiver therefore
                // gets the same ActionUi value that chose this row, including flags such as
                // isPushEnabled or isFavourite, and must decide the toggle itself.
                onActionClick(plug, plug.action)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ActionIcon(iconResId = iconResId)

        Spacer(Modifier.width(8.dp))

        // weight(1f) gives the label all width left after the icon and spacer. This keeps the
        // trailing menu button pinned to the end. maxLines = 2 caps the row height for long
        // translations.
        Text(
            modifier = Modifier
                .alpha(0.7f)
                .weight(1f),
            text = stringResource(labelResId),
            maxLines = 2,
            style = NrkTheme.typography.subheadRegular,
        )

        // The menu button appears only for plugs that are LongPressablePlug. The smart cast is
        // what allows plug to be passed to onLongClick. Other plugs get a row without the trailing
        // button.
        if (plug is LongPressablePlug)
            // clip comes before background so the fill is drawn inside the circle. Reordering them
            // would paint a square behind the icon.
            IconButton(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(24.dp)
                    .background(NrkTheme.colors.mediumLight10)
                    .aspectRatio(1f),
                onClick = {
                    onLongClick(plug)
                },
                content = { LongPressMenuIcon() },
            )
    }
}

@Composable
fun PlayMenuRow(
    plug: AtomicContentPlug,
    playState: PlayState,
    onActionClick: (plug: AtomicContentPlug, action: ActionUi) -> Unit,
    onLongClick: (plug: LongPressablePlug) -> Unit,
    hasVideo: Boolean,
    durationMinutes: Long?,
    modifier: Modifier = Modifier,
) {
    // Unlike ActionRow, the row itself is not clickable. Only the play button, the overlay texts
    // and the menu button react to taps, so the padding and spacer are dead zones.
    Row(
        modifier = modifier.padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A plain Modifier is used so the play button keeps its own size. Only the texts are
        // weighted.
        AtomicSmallPlayButton(
            plug = plug,
            playState = playState,
            onClicked = {
                onActionClick(plug, plug.action)
            },
            modifier = Modifier,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The texts trigger the same callback as the play button, so tapping the title behaves
        // like pressing play. weight(1f) keeps the menu button at the end of the row.
        AtomicPlugOverlayTexts(
            plug = plug,
            hasVideo = hasVideo,
            durationMinutes = durationMinutes,
            modifier = Modifier.weight(1f),
            onClicked = { onActionClick(plug, plug.action) },
        )
        // Same rule as in ActionRow: the menu button appears only for LongPressablePlug.
        if (plug is LongPressablePlug)
            IconButton(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(24.dp)
                    .background(NrkTheme.colors.mediumLight10)
                    .aspectRatio(1f),
                onClick = {
                    onLongClick(plug)
                },
                content = { LongPressMenuIcon() },
            )
    }
}

/**
 * This component displays a row with a "Submit" icon followed by the "Submit" label
 * bellow a [AtomicContentPlug] representing a content container
 * @param modifier
 * @param plug The [AtomicContentPlug] to display the row below
 * @param onLongClick callback on more actions on a [LongPressablePlug] was triggered
 * @param onActionClick callback when action on an [AtomicContentPlug] was triggered
 */
@Composable
private fun SubmitRow(
    plug: AtomicContentPlug,
    onActionClick: (plug: AtomicContentPlug, action: ActionUi) -> Unit,
    onLongClick: (plug: LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) = ActionRow(
    modifier = modifier,
    plug = plug,
    iconResId = R.drawable.ic_nrk_dialogue_stroke,
    labelResId = R.string.action_submit,
    onActionClick = onActionClick,
    onLongClick = onLongClick
)

/**
 * This component displays a row with the "Notify" icon followed by the "Notify" label
 * bellow a [AtomicContentPlug] representing a content container
 * @param modifier
 * @param plug The [AtomicContentPlug] to display the row below
 * @param onLongClick callback on more actions on a [LongPressablePlug] was triggered
 * @param onActionClick callback when action on an [AtomicContentPlug] was triggered
 */
@Composable
private fun NotifyRow(
    plug: AtomicContentPlug,
    onActionClick: (plug: AtomicContentPlug, action: ActionUi) -> Unit,
    onLongClick: (plug: LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) = ActionRow(
    modifier = modifier,
    plug = plug,
    iconResId = R.drawable.ic_nrk_bell_not_active,
    labelResId = R.string.action_notify,
    onLongClick = onLongClick,
    onActionClick = onActionClick
)

/**
 * This component displays a row with the active bell icon followed by the "Remove Notify" label
 * bellow a [AtomicContentPlug] representing a content container
 * @param modifier
 * @param plug The [AtomicContentPlug] to display the row below
 * @param onLongClick callback on more actions on a [LongPressablePlug] was triggered
 * @param onActionClick callback when action on an [AtomicContentPlug] was triggered
 */
@Composable
private fun UnNotifyRow(
    plug: AtomicContentPlug,
    onActionClick: (plug: AtomicContentPlug, action: ActionUi) -> Unit,
    onLongClick: (plug: LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) = ActionRow(
    modifier = modifier,
    plug = plug,
    iconResId = R.drawable.ic_nrk_bell_active,
    labelResId = R.string.action_unnotify,
    onLongClick = onLongClick,
    onActionClick = onActionClick
)


/**
 * This component displays a row with the star icon followed by the "Follow" label
 * bellow a [AtomicContentPlug] representing a content container
 * @param modifier
 * @param plug The [AtomicContentPlug] to display the row below
 * @param onLongClick callback on more actions on a [LongPressablePlug] was triggered
 * @param onActionClick callback when action on an [AtomicContentPlug] was triggered
 */
@Composable
private fun FollowRow(
    plug: AtomicContentPlug,
    onActionClick: (plug: AtomicContentPlug, action: ActionUi) -> Unit,
    onLongClick: (plug: LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) = ActionRow(
    modifier = modifier,
    plug = plug,
    iconResId = R.drawable.ic_star,
    labelResId = R.string.action_follow,
    onLongClick = onLongClick,
    onActionClick = onActionClick
)


/**
 * This component displays a row with the active star icon followed by the "Unfollow" label
 * bellow a [AtomicContentPlug] representing a content container
 * @param modifier
 * @param plug The [AtomicContentPlug] to display the row below
 * @param onLongClick callback on more actions on a [LongPressablePlug] was triggered
 * @param onActionClick callback when action on an [AtomicContentPlug] was triggered
 */
@Composable
private fun UnfollowRow(
    plug: AtomicContentPlug,
    onActionClick: (plug: AtomicContentPlug, action: ActionUi) -> Unit,
    onLongClick: (plug: LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) = ActionRow(
    modifier = modifier,
    plug = plug,
    iconResId = R.drawable.ic_star_active,
    labelResId = R.string.action_unfollow,
    onLongClick = onLongClick,
    onActionClick = onActionClick
)


/**
 * This component displays a row with an "open in new window" icon followed by open link label
 * bellow a [AtomicContentPlug] representing a content container
 * @param modifier
 * @param plug The [AtomicContentPlug] to display the row below
 * @param onLongClick callback on more actions on a [LongPressablePlug] was triggered
 * @param onActionClick callback when action on an [AtomicContentPlug] was triggered
 */
@Composable
private fun OpenLinkRow(
    plug: AtomicContentPlug,
    onActionClick: (plug: AtomicContentPlug, action: ActionUi) -> Unit,
    onLongClick: (plug: LongPressablePlug) -> Unit,
    modifier: Modifier,
) = ActionRow(
    modifier = modifier,
    plug = plug,
    iconResId = R.drawable.ic_open_in_new,
    labelResId = R.string.open_link,
    onLongClick = onLongClick,
    onActionClick = onActionClick
)


/**
 * This component displays a row with a category icon followed by the "go to category" label
 * bellow a [AtomicContentPlug] representing a content container
 * @param modifier
 * @param plug The [AtomicContentPlug] to display the row below
 * @param onLongClick callback on more actions on a [LongPressablePlug] was triggered
 * @param onActionClick callback when action on an [AtomicContentPlug] was triggered
 */
@Composable
private fun GoToCategoryRow(
    plug: AtomicContentPlug,
    onActionClick: (plug: AtomicContentPlug, action: ActionUi) -> Unit,
    onLongClick: (plug: LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) = ActionRow(
    modifier = modifier,
    plug = plug,
    iconResId = R.drawable.ic_category,
    labelResId = R.string.go_to_category,
    onLongClick = onLongClick,
    onActionClick = onActionClick
)


/**
 * The previews pass no-op callbacks. The fixed width bounds the row so the weighted label and
 * texts have a finite width to fill.
 */
@Preview
@Composable
private fun AtomicBottomRowPreview() {
    NrkComposableTheme {
        AtomicBottomRow(
            modifier = Modifier.width(PREVIEW_ATOMIC_ROW_WIDTH),
            plug = AtomicContentPlugPreviewData.contentGridCard,
            onActionClick = { plug, action -> },
            onLongClick = { plug -> }
        )
    }
}

/**
 * The branch this preview renders depends on the action carried by the slider card data.
 */
@Preview
@Composable
private fun AtomicBottomRowWithVideoPreview() {
    NrkComposableTheme {
        AtomicBottomRow(
            modifier = Modifier.width(PREVIEW_ATOMIC_ROW_WIDTH),
            plug = AtomicContentPlugPreviewData.contentSliderCard,
            onActionClick = { _, _ -> },
            onLongClick = {}
        )
    }
}

/**
 * Whether the follow or unfollow row appears depends on the isFavourite flag in this preview data.
 */
@Preview
@Composable
private fun AtomicBottomRowPreviewFollow() {
    NrkComposableTheme {
        AtomicBottomRow(
            modifier = Modifier.width(PREVIEW_ATOMIC_ROW_WIDTH),
            plug = AtomicContentPlugPreviewData.followAction,
            onActionClick = { _, _ -> },
            onLongClick = {}
        )
    }
}
