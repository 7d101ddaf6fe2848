/*
 * Draws the large hero card at the top of a radio front page or category page from one
 * RadioHeroSection model. The card shows a 16:9 image, optional tagline and title, and a metadata
 * line, plus a play row when the plug can be played. Taps, long presses, impressions and
 * accessibility actions go to the callbacks the caller passes in. The private createMetadata
 * builds the metadata text from the plug type and the section's HeroMetaData.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.hero

import androidx.compose.foundation.ExperimentalFoundationApi
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DiscoverChannelPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.HeroMetaData
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.HeroType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayableContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PollIndicator
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.LargePlayButton
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.LivePlugOverlay
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.plugSemantics
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.PlugOverlayTexts
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.modifiers.clearSemantics
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.util.TimeStampUtil
import no.renrolor.radio.style.composable.modifiers.buttonWord

/**
 * Everything shown is built from section.heroPlug, and each user action is handed back to the
 * caller with that plug. onPollIndicatorButtonHeroClick is accepted here but is not called in this
 * body.
 */
@Composable
fun RadioHeroSection(
    section: RadioHeroSection,
    onItemClicked: (ClickablePlug, Navigation) -> Unit,
    onItemLongPressed: (LongPressablePlug) -> Unit,
    onItemImpression: (ContentPlug) -> Unit,
    onPollIndicatorButtonHeroClick: (PollIndicator.ActivePoll) -> Unit,
) {
    val heroPlug = section.heroPlug
    // The context is read only for its Resources, because createMetadata is a plain function and
    // cannot call stringResource itself.
    val context = LocalContext.current

    // Impression logging and plugSemantics sit on the outermost Surface, so they cover the whole
    // card. The navigation that plugSemantics supplies is passed to onItemClicked together with
    // the hero plug.
    Surface(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.section_horizontal))
            .fillMaxWidth()
            .radioImpressionable { onItemImpression(heroPlug) }
            .plugSemantics(heroPlug) { navigation: Navigation -> onItemClicked(heroPlug, navigation) },
        shape = NrkTheme.shapes.large,
        color = NrkTheme.colors.dark90,
        contentColor = NrkTheme.colors.contrastLight,
    ) {
        // The tap and long-press handlers sit on the Column inside the Surface. Their handler
        // objects are built from heroPlug and the two callbacks passed to this function.
        Column(
            modifier = Modifier.combinedClickable(
                onLongClick = RadioHeroSectionRadioHeroSectionClosure3x1(heroPlug, onItemLongPressed),
                onClick = RadioHeroSectionRadioHeroSectionClosure3x2(onItemClicked, heroPlug),
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The image box clears its semantics, as does the text column further down. This
            // leaves the card's accessible description to plugSemantics on the Surface.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.clearSemantics(),
            ) {
                NrkImage(
                    heroPlug.webImages,
                    null,
                    modifier = Modifier
                        .aspectRatio(16f / 9f)
                        .fillMaxSize(),
                )
                // Only DiscoverChannelPlug gets the live overlay. matchParentSize sizes the
                // overlay to the Box after the image has set that size, so the overlay covers
                // exactly the 16:9 image.
                if (heroPlug is DiscoverChannelPlug) {
                    LivePlugOverlay(heroPlug.live, isSmallPlug = false, Modifier.matchParentSize())
                }
            }

            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .clearSemantics(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each optional text brings its own trailing 12.dp spacer. When the tagline or
                // title is null, no empty gap is left in its place.
                heroPlug.tagline?.let { tagline ->
                    Text(
                        text = tagline,
                        style = NrkTheme.typography.title2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.height(12.dp))
                }
                heroPlug.title?.let { title ->
                    Text(
                        text = title,
                        color = NrkTheme.colors.contrastLight70,
                        style = NrkTheme.typography.body,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.height(12.dp))
                }

                // The metadata Text is always composed. When createMetadata finds neither a
                // timestamp nor a type title, the Text shows no characters.
                Text(
                    text = createMetadata(heroPlug, metaData = section.metadata, resources = context.resources),
                    fontSize = 16.sp,
                    style = NrkTheme.typography.subhead,
                )
                // This smart cast lets heroPlug be passed as a PlayableContentPlug below. If
                // isPlayable is false, the whole row is left out, including the menu button.
                if (heroPlug is PlayableContentPlug && heroPlug.isPlayable) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Both the play button and the overlay texts get handlers built from
                        // onItemClicked and heroPlug. This means they report through the same
                        // click callback as a tap on the card.
                        LargePlayButton(
                            plug = heroPlug,
                            onTogglePlay = RadioHeroSectionRadioHeroSectionClosure3x3x2x1x1(onItemClicked, heroPlug),
                        )
                        Spacer(Modifier.width(12.dp))
                        PlugOverlayTexts(
                            heroPlug,
                            modifier = Modifier.alpha(0.7f),
                            onTogglePlay = RadioHeroSectionRadioHeroSectionClosure3x3x2x1x2(onItemClicked, heroPlug),
                        )
                        // The weighted spacer takes up the remaining width, which pushes the menu
                        // button to the end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        // The menu button's handler is built from heroPlug and onItemLongPressed,
                        // the same inputs as the card's long-press handler. This gives users a
                        // visible button as well as the gesture. The modifiers clip to a circle
                        // before the background is drawn, so the background fill is round.
                        IconButton(
                            onClick = RadioHeroSectionRadioHeroSectionClosure3x3x2x1x3(heroPlug, onItemLongPressed),
                            modifier = Modifier
                                .buttonWord(stringResource(R.string.accessibility_program_menu))
                                .clip(CircleShape)
                                .size(32.dp)
                                .background(NrkTheme.colors.mediumLight10)
                                .aspectRatio(1f),
                        ) {
                            val text = stringResource(R.string.accessibilitylongclick_chat_item)
                            Icon(
                                painter = painterResource(R.drawable.nrkinternal_ic_s_more),
                                contentDescription = text,
                                tint = NrkTheme.colors.contrastLight,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the subhead text in two parts, a time part and a type part, leaving out any part that is
 * null. For example, a plug with a duration and heroType Episode gives "<formatted duration> •
 * <episode string>". A DiscoverChannelPlug with heroType Channel gives "<live string> •
 * <channelTitle>".
 */
private fun createMetadata(
    plug: ContentPlug,
    metaData: HeroMetaData,
    resources: Resources,
): String {
    // A DiscoverChannelPlug always shows the live label, even if durationMs is set. Any other plug
    // shows a timestamp only when durationMs is not null.
    val timeStamp = when {
        plug is DiscoverChannelPlug -> resources.getString(R.string.title_live)
        else -> metaData.durationMs?.let { TimeStampUtil.millisToTimeStampWithPostFix(resources, it) }
    }
    // This when is used as an expression and has no else branch, so adding a HeroType value will
    // not compile until it has a branch here.
    val typeTitle = when (metaData.heroType) {
        HeroType.Episode -> resources.getString(R.string.title_episode)
        HeroType.StandaloneProgram -> resources.getString(R.string.title_standalone)
        HeroType.Podcast -> resources.getString(R.string.title_podcast)
        // A podcast episode uses the same podcast label as a whole podcast.
        HeroType.PodcastEpisode -> resources.getString(R.string.title_podcast)
        HeroType.PodcastSeason -> resources.getString(R.string.title_podcast_season)
        // Channel heroes show the channel's own title instead of a fixed string.
        HeroType.Channel -> metaData.channelTitle
        HeroType.Series -> resources.getString(R.string.title_series)
        HeroType.Unknown -> null
    }
    // listOfNotNull drops the missing parts. If only one part is present, it appears without a
    // separator, and if both are missing, the result has no text.
    return listOfNotNull(timeStamp, typeTitle).joinToString(" • ")
}
