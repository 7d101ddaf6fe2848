/*
 * Renders one SearchResultItemComposable for an episode result inside a Surface with the theme's
 * mediumLight10 background and contrastLight content color. It has the same shape as
 * SearchResultItemLambda1. Only the title, description, image aspect ratio and group values
 * differ, and every input is a fixed literal.
 */
package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import no.renrolor.radio.feature.search.v2.model.ImageAspectRatio
import no.renrolor.radio.feature.search.v2.model.SearchGroupType
import no.renrolor.radio.feature.search.v2.model.SearchItem
import no.renrolor.radio.feature.search.v2.model.SearchItemUi
import no.renrolor.radio.feature.search.v2.model.SearchResultImage
import no.renrolor.radio.feature.search.v2.model.SearchResultType
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationMenuFrontPage
import no.renrolor.radio.library.navigation.PodCastEpisodeNavigation
import no.renrolor.radio.style.composable.theme.NrkTheme

internal val SearchResultItemLambda2: @Composable () -> Unit = {
    Surface(
        color = NrkTheme.colors.mediumLight10,
        contentColor = NrkTheme.colors.contrastLight,
    ) {
        SearchResultItemComposable(
            item = SearchItemUi(
                title = "Hvordan Roger Ailes skapte Fox News",
                description = "episode tittel",
                imageType = SearchResultImage(aspectRatio = ImageAspectRatio.Landscape, urls = emptyList()),
                navigation = PodCastEpisodeNavigation("", "", ""),
                backNavigation = NavigationMenuFrontPage,
                group = SearchResultType.EPISODE,
                seriesTitle = null,
                groupCode = SearchGroupType.EPISODES,
                groupTitle = "",
            ),
            onItemClick = { _: SearchItem, _: Navigation -> },
            onNavigate = { _: Navigation -> },
            searchQuery = "",
        )
    }
}
