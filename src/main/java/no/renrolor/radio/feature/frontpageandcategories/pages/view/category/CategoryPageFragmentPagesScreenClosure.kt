/*
 * Renders a category page's body from a sections resource. Incoming scaffold padding becomes two
 * bottom paddings, one for the page content and one for impression tracking. The resource status
 * then chooses between the shared Page composable and the fragment's error page. Page callbacks
 * send analytics, call the view model or navigate through the fragment's services. Callbacks that
 * category pages do not support get empty handlers or fixed objects.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.Page
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent.LoginTeaserClickListener
import no.renrolor.radio.feature.search.viewmodel.Resource
import no.renrolor.radio.library.analytics.snowplow.PagesAnalyticsEvents
import no.renrolor.radio.library.navigation.GiveFeedBackNavigation

internal class CategoryPageFragmentPagesScreenClosure(
    private val sectionsResource: Resource<List<SectionAdapterItem>>,
    private val fragment: CategoryPageFragment
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Start and end padding depend on layout direction, so it is needed to resolve them into
        // concrete values for the rebuilt PaddingValues below.
        val layoutDirection = LocalLayoutDirection.current

        val bottomNavMiniPlayerPadding = dimensionResource(R.dimen.bottom_navigation_and_mini_player_plus_padding)

        // Keeps start, top and end, and adds the bottom navigation plus mini player dimension to
        // the incoming bottom. For example, a 120.dp resource and an 8.dp scaffold bottom give
        // 128.dp. It is rebuilt only when direction, input padding or the dimension changes.
        val navPadding = remember(layoutDirection, paddingValues, bottomNavMiniPlayerPadding) {
            PaddingValues(
                start = paddingValues.calculateStartPadding(layoutDirection),
                top = paddingValues.calculateTopPadding(),
                end = paddingValues.calculateEndPadding(layoutDirection),
                bottom = bottomNavMiniPlayerPadding + paddingValues.calculateBottomPadding()
            )
        }

        val bottomBarSize = dimensionResource(R.dimen.bottom_bar_height)

        // Same shape as navPadding, but only the bottom bar height is added. It is passed as the
        // impressionable container padding, so impression bounds exclude the extra space included
        // in the content padding.
        val navOnlyPadding = remember(layoutDirection, paddingValues, bottomBarSize) {
            PaddingValues(
                start = paddingValues.calculateStartPadding(layoutDirection),
                top = paddingValues.calculateTopPadding(),
                end = paddingValues.calculateEndPadding(layoutDirection),
                bottom = bottomBarSize + paddingValues.calculateBottomPadding()
            )
        }

        // LOADING and SUCCESS share one layout, and isLoading tells them apart. Every other status
        // shows the error page.
        when (sectionsResource.status) {
            Resource.Status.SUCCESS, Resource.Status.LOADING -> {
                // With no keys, the flag is read once when this branch enters composition and
                // stays fixed while it remains there.
                val hasNewMycontentNrkLogo = remember {
                    fragment.featureFlag.hasNewMyContentSection()
                }
                // A null data list renders as an empty page. Long-press on a category and "see
                // all" both send an analytics event with false before navigating, and "see all"
                // also logs the click location and section name. Retry fetches the category again
                // using the page link from the fragment arguments.
                Page(
                    sections = sectionsResource.data ?: emptyList(),
                    isLoading = sectionsResource.status == Resource.Status.LOADING,
                    contentPadding = navPadding,
                    impressionableContainerPadding = navOnlyPadding,
                    useMyContentGridSection = hasNewMycontentNrkLogo,
                    loginTeaserClickListener = LoginTeaserClickListener.EMPTY,
                    onItemClicked = CategoryPageFragmentPagesScreenClosure1x1(fragment),
                    onPlayClick = CategoryPageFragmentPagesScreenClosure1x2(fragment),
                    onLongPressed = CategoryPageFragmentPagesScreenClosure1x3(fragment),
                    onLongPressedCategory = { navigation ->
                        fragment.nrkAnalyticsTracker.send(PagesAnalyticsEvents.PlugLongPress(false))
                        fragment.navigationService.goTo(navigation)
                    },
                    onNewsAtomSectionClicked = { newsAtomSection ->
                        fragment.viewModel.onNewsAtomSectionClick(newsAtomSection)
                    },
                    onSeeAllClicked = { clickLocation, sectionName, navigation ->
                        fragment.nrkAnalyticsTracker.send(PagesAnalyticsEvents.ShowAllButtonTap(false))
                        fragment.viewModel.logGaSeeAllClicked(clickLocation, sectionName)
                        fragment.navigationService.goTo(navigation)
                    },
                    // Active poll clicks are ignored on category pages
                    onPollIndicatorHeroClick = { },
                    onFeedbackClicked = { fragment.navigationService.goTo(GiveFeedBackNavigation) },
                    onSectionRetry = { fragment.viewModel.fetchCategory(fragment.fragmentArguments.categoryPageLink) },
                    onItemImpression = CategoryPageFragmentPagesScreenClosure1x10(fragment),
                    onCrossDomainFavoriteClick = CategoryPageFragmentPagesScreenClosure1x11,
                    onCrossDomainUnfavoriteClick = CategoryPageFragmentPagesScreenClosure1x12,
                    favorites = emptyList(),
                )
            }

            else -> {
                // The status is passed along so the fragment's error page can choose what to show.
                fragment.CategoryErrorPage(status = sectionsResource.status)
            }
        }
    }
}
