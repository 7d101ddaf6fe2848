/*
 * Draws a page as a vertically scrolling lazy list of sections, followed by a blank spacer after
 * the last one. The caller's section list and callbacks are first bundled into one content
 * builder, which each list item then calls with its index. A content-type function built from each
 * section's viewType lets the list reuse compositions between sections of the same type. Scroll
 * position lives in the caller's LazyListState, so it survives as long as the caller keeps that
 * state.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PollIndicator
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionRequestType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent.LoginTeaserClickListener
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation

/**
 * Every argument is passed straight through to the section builder or the list; this function
 * keeps no state of its own.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PageSectionsColumn(
    modifier: Modifier,
    sections: List<SectionAdapterItem>,
    contentPadding: PaddingValues,
    useMyContentGridSection: Boolean,
    lazyListState: LazyListState,
    loginTeaserClickListener: LoginTeaserClickListener,
    onItemClicked: (plug: ClickablePlug, navigateTo: Navigation) -> Unit,
    onPlayClick: (plug: PlayablePlug, navigateTo: PlayableToggleNavigation?) -> Unit,
    onLongPressed: (plug: LongPressablePlug) -> Unit,
    onLongPressedCategory: (navigation: Navigation) -> Unit,
    onNewsAtomSectionClicked: (NewsAtomSection) -> Unit,
    onSeeAllClicked: (plugGroupKey: String, title: String, navigateTo: Navigation) -> Unit,
    onPollIndicatorHeroClick: (PollIndicator.ActivePoll) -> Unit,
    onFeedbackClicked: () -> Unit,
    onSectionRetry: (SectionRequestType) -> Unit,
    onItemImpression: (ContentPlug) -> Unit,
    onCrossDomainFavoriteClick: (CrossDomainPlug) -> Unit,
    onCrossDomainUnfavoriteClick: (CrossDomainPlug) -> Unit,
    favorites: List<FavoriteStateUI>,
) {
    // Built before the list so that each item only calls this builder with its own index; the
    // builder looks up the matching entry in sections.
    val sectionContent = PageSectionsColumnPageSectionsColumnInvokeInlinedItemsDefaultClosure1x3(
        sections,
        onItemClicked,
        onPlayClick,
        onLongPressed,
        onItemImpression,
        onSeeAllClicked,
        useMyContentGridSection,
        onCrossDomainFavoriteClick,
        onCrossDomainUnfavoriteClick,
        favorites,
        onPollIndicatorHeroClick,
        onNewsAtomSectionClicked,
        onLongPressedCategory,
        onFeedbackClicked,
        loginTeaserClickListener,
        onSectionRetry,
    )
    // fillMaxSize comes before the caller's modifier, so the caller's modifiers apply after the
    // fill. spacedBy puts 48dp between every pair of neighbouring items, including the last
    // section and the spacer, and packs the items at the top when they are shorter than the
    // viewport.
    LazyColumn(
        contentPadding = contentPadding,
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(48.dp, Alignment.Top),
        modifier = Modifier.fillMaxSize().then(modifier),
    ) {
        // With a null key, items are identified by position, so inserting a section shifts the
        // identity of every section after it. An empty sections list leaves only the spacer. The
        // contentType lambda casts each element to SectionAdapterItem and returns its viewType.
        items(
            count = sections.size,
            key = null,
            contentType = PageSectionsColumnPageSectionsColumnInvokeInlinedItemsDefaultClosure1x2(
                { section: Any? -> (section as SectionAdapterItem).viewType },
                sections,
            ),
            itemContent = { index -> sectionContent(this, index) },
        )
        // A 400dp transparent spacer, so the last section can scroll well clear of the bottom
        // edge; animateItemPlacement animates it when the number of sections above it changes.
        item {
            // Extra space after the last section.
            Box(
                modifier = Modifier
                    .height(400.dp)
                    .background(Color.Transparent)
                    .fillMaxSize()
                    .animateItemPlacement()
            )
        }
    }
}
