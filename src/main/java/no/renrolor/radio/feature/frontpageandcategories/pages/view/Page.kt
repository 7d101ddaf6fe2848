/*
 * Chooses what a front page or category page shows. The content always sits inside an
 * ImpressionableWindowContainer, padded by impressionableContainerPadding rather than
 * contentPadding. While isLoading is true only a loading indicator is drawn; otherwise the
 * sections, scroll state, favorites and every callback go unchanged to PageSectionsColumn. The
 * function holds no state of its own, so callers decide when loading ends and own all click,
 * impression and retry handling.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
import no.renrolor.radio.library.analytics.ecommerce.impressionlogger.ImpressionableWindowContainer
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation

/**
 * The state default uses rememberLazyListState, so a list state is remembered at this call site
 * when none is passed. Passing one in lets the caller read or restore the scroll position.
 */
@Composable
internal fun Page(
    modifier: Modifier = Modifier,
    sections: List<SectionAdapterItem>,
    isLoading: Boolean,
    contentPadding: PaddingValues,
    impressionableContainerPadding: PaddingValues,
    useMyContentGridSection: Boolean,
    state: LazyListState = rememberLazyListState(),
    loginTeaserClickListener: LoginTeaserClickListener,
    onItemClicked: (ClickablePlug, Navigation) -> Unit,
    onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    onLongPressed: (LongPressablePlug) -> Unit,
    onLongPressedCategory: (Navigation) -> Unit,
    onNewsAtomSectionClicked: (NewsAtomSection) -> Unit,
    onSeeAllClicked: (id: String, title: String, navigation: Navigation) -> Unit,
    onPollIndicatorHeroClick: (PollIndicator.ActivePoll) -> Unit,
    onFeedbackClicked: () -> Unit,
    onSectionRetry: (SectionRequestType) -> Unit,
    onItemImpression: (ContentPlug) -> Unit,
    onCrossDomainFavoriteClick: (CrossDomainPlug) -> Unit,
    onCrossDomainUnfavoriteClick: (CrossDomainPlug) -> Unit,
    favorites: List<FavoriteStateUI>
) {
    ImpressionableWindowContainer(
        impressionableContainerPadding,
    ) {
        // Loading takes precedence: a non-empty sections list is still hidden while isLoading is
        // true.
        if (isLoading) {
            // The modifier is not applied here, so it affects only the loaded layout.
            PageLoadingIndicator()
        } else {
            // Arguments are positional and must follow PageSectionsColumn's parameter order.
            // Several callbacks share a type, such as the two CrossDomainPlug handlers, so
            // swapping them would still compile but send favorite clicks to the unfavorite
            // handler.
            PageSectionsColumn(
                modifier,
                sections,
                contentPadding,
                useMyContentGridSection,
                state,
                loginTeaserClickListener,
                onItemClicked,
                onPlayClick,
                onLongPressed,
                onLongPressedCategory,
                onNewsAtomSectionClicked,
                onSeeAllClicked,
                onPollIndicatorHeroClick,
                onFeedbackClicked,
                onSectionRetry,
                onItemImpression,
                onCrossDomainFavoriteClick,
                onCrossDomainUnfavoriteClick,
                favorites
            )
        }
    }
}
