/*
 * Shows a hero area for a row of plugs: whichever item the row has snapped to becomes the selected
 * plug, and its backdrop image, texts and play button appear above the row. The snap provider and
 * the lazy list state are shared by the selection logic, the fling behaviour and the row content,
 * so scrolling the row and changing the hero stay in step. Taps on the hero area and its play
 * button go to the caller's callbacks based on the plug's type. When the texts change, the new
 * ones slide up and fade in while the old ones vanish at once.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.with
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LazyPlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayableContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioMultiHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.LargePlayButton
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.PlugOverlayTexts
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero.helper.rememberMultiHeroSnapLayoutInfoProvider
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.modifiers.drawOnTop
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.ImageLoader

/**
 * Crops the images to full width and draws a vertical gradient on top of them, from transparent to
 * the theme's medium colour. That is the same colour MultiHeroSection gives its Surface, so the
 * bottom of the image blends into the section background. A change of image list crossfades over
 * 500 ms.
 */
@Composable
private fun BackdropImage(
    modifier: Modifier = Modifier,
    images: List<ImageLoader.Image>,
) {
    // The caller's modifier is applied after fillMaxWidth, so it can narrow or add to the width
    // but always starts from full width.
    Box(
        modifier = Modifier.fillMaxWidth().then(modifier),
        contentAlignment = Alignment.BottomCenter
    ) {
        val fadeInBottomColor = NrkTheme.colors.medium
        NrkImage(
            images = images,
            null,
            modifier = Modifier
                .fillMaxWidth()
                .drawOnTop {
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.Transparent, fadeInBottomColor)
                        )
                    )
                },
            contentScale = ContentScale.Crop,
            crossfadeDurationMillis = 500
        )
    }
}

@Composable
fun MultiHeroSection(
    section: RadioMultiHeroSection,
    onItemClicked: ((ClickablePlug, Navigation) -> Unit),
    onPlayClick: ((PlayablePlug, PlayableToggleNavigation?) -> Unit),
    onItemLongPressed: ((plug: LongPressablePlug) -> Unit),
    onItemImpression: ((plug: ContentPlug) -> Unit)
) {
    val listState = rememberLazyListState()
    // The provider is built from the plug count and the same listState the row scrolls. It also
    // feeds the fling behaviour further down, so the position it reports is the one flings come to
    // rest on.
    val provider = rememberMultiHeroSnapLayoutInfoProvider(section.plugs.size, listState)
    // Keyed on provider and section, so a new section rebuilds the derived state instead of
    // indexing a stale plug list. getOrNull gives null when snappedPosition is outside the list,
    // for example an empty plugs list, so every use of selectedPlug below must handle null.
    val selectedPlugState = remember(provider, section) {
        derivedStateOf {
            section.plugs.getOrNull(provider.snappedPosition)
        }
    }
    // The delegated value is read here for the hero area, while the State object itself is handed
    // to the row content below.
    val selectedPlug by selectedPlugState

    val fadeInBottomColor = NrkTheme.colors.medium
    val contentColor = NrkTheme.colors.contrastLight
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)

    Surface(
        shape = shape,
        color = fadeInBottomColor,
        contentColor = contentColor,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .clickable {
                        // Copied into a local so the `is` check can smart-cast; a delegated
                        // property cannot be smart-cast.
                        val plug = selectedPlug
                        if (plug is ClickablePlug) {
                            onItemClicked(plug, plug.navigation)
                        }
                    },
                contentAlignment = Alignment.BottomStart
            ) {
                // Background image
                // Maxheight needs to be set because we are using outside content to calculate layout size
                // box shape calculation is done on second box stacked further down below below.
                Box(contentAlignment = Alignment.TopStart) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The fixed 221 dp image box plus the 190 dp empty box below it give this
                        // stack a height of 411 dp. The bottom-aligned text column is laid over
                        // that height.
                        Box(modifier = Modifier.height(221.dp), contentAlignment = Alignment.TopStart) {
                            BackdropImage(
                                images = selectedPlug?.backdropImage.orEmpty()
                            )
                        }
                        // This empty box reserves space under the image, where the texts and the
                        // play button are drawn.
                        Box(modifier = Modifier.height(190.dp))
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = dimensionResource(id = R.dimen.section_horizontal)),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Keyed only on the three texts, so contentPlug changes, and AnimatedContent
                    // animates, only when tagline, title or description differ. Snapping to
                    // another plug with identical texts keeps the earlier instance and causes no
                    // animation.
                    val contentPlug = remember(selectedPlug?.tagline, selectedPlug?.title, selectedPlug?.description) { selectedPlug }

                    // AnimatedContent compares targetState by equality and runs
                    // backdropTextsTransitionSpec each time contentPlug changes.
                    AnimatedContent(
                        targetState = contentPlug,
                        transitionSpec = { backdropTextsTransitionSpec() },
                        content = { plug ->
                            BackdropTexts(plug?.tagline, plug?.title, plug?.description)
                        }
                    ) // Texts

                    // This gets selectedPlug rather than contentPlug, so the button updates right
                    // away, with no animation and even when the texts are unchanged.
                    PlayButton(selectedPlug, onItemClicked, onPlayClick)
                }
            }

            // Because it uses the same provider as the selection, a fling ends on a position that
            // snappedPosition then reports.
            val flingBehavior = rememberSnapFlingBehavior(provider)
            val coroutineScope = rememberCoroutineScope()

            SectionRow(
                state = listState,
                behavior = flingBehavior
            ) {
                // The row gets the State object rather than its current value, so its items can
                // read the live selection themselves.
                multiHeroSectionRowContent(
                    section = section,
                    onItemLongPressed = onItemLongPressed,
                    selectedPlug = selectedPlugState,
                    onItemImpression = onItemImpression,
                    onItemClicked = onItemClicked,
                    coroutineScope = coroutineScope,
                    provider = provider
                )
            }
        }
    }
}

/**
 * Each text appears only when it is not null. Spacers follow only the tagline and the title, so
 * the description has no gap under it. A null plug gives an empty column that still keeps its 24
 * dp bottom padding.
 */
@Composable
private fun BackdropTexts(tagline: String?, title: String?, description: String?) {
    Column(modifier = Modifier.padding(bottom = 24.dp)) {
        if (tagline != null) {
            Text(
                text = tagline,
                color = NrkTheme.colors.light,
                maxLines = 1,
                style = NrkTheme.typography.title2
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        if (title != null) {
            Text(
                text = title,
                maxLines = 2,
                style = NrkTheme.typography.headline
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        if (description != null) {
            Text(
                text = description,
                color = NrkTheme.colors.contrastLight70,
                maxLines = 3,
                style = NrkTheme.typography.body
            )
        }
    }
}

@Composable
private fun PlayButton(
    plug: ContentPlug?,
    onItemClicked: ((ClickablePlug, Navigation) -> Unit),
    onPlayClick: ((PlayablePlug, PlayableToggleNavigation?) -> Unit)
) {
    // A null plug, or one that is not playable, renders nothing, so the hero area has no button
    // row.
    if (plug is PlayablePlug) {
        Row(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LargePlayButton(plug = plug) {
                // PlayableContentPlug goes through onItemClicked with its playableNavigation,
                // LazyPlayablePlug through onPlayClick. Any other PlayablePlug subtype ignores the
                // tap. The overlay texts below use the same dispatch.
                when (plug) {
                    is PlayableContentPlug -> onItemClicked(plug, plug.playableNavigation)
                    is LazyPlayablePlug -> onPlayClick(plug, plug.playableNavigation)
                    else -> Unit
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // The texts are drawn at 70% opacity and are tappable with the same effect as the
            // button.
            PlugOverlayTexts(plug, Modifier.alpha(0.7f)) {
                when (plug) {
                    is PlayableContentPlug -> onItemClicked(plug, plug.playableNavigation)
                    is LazyPlayablePlug -> onPlayClick(plug, plug.playableNavigation)
                    else -> Unit
                }
            }
        }
    }
}

/**
 * Enter slides in from a full height below the top (initialOffsetY = fullHeight) on a spring with
 * damping 0.5, which lets it overshoot a little. It runs together with a 450 ms ease-in-out fade.
 * Exit uses snap(), so the old texts disappear in one frame instead of overlapping the new ones.
 * `with` pairs the two into one ContentTransform.
 */
@OptIn(ExperimentalAnimationApi::class)
private fun backdropTextsTransitionSpec(): ContentTransform {
    val enterTransition = slideInVertically(
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
        initialOffsetY = { fullHeight -> fullHeight }
    ) + fadeIn(animationSpec = tween(durationMillis = 450, easing = EaseInOut))
    return enterTransition with fadeOut(animationSpec = snap())
}
