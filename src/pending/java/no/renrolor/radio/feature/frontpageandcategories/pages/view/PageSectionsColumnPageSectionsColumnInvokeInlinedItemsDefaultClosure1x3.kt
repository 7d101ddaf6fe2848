package no.renrolor.radio.feature.frontpageandcategories.pages.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CategorySection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.EditorialSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FeedbackSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LandscapeLogoSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LandscapeSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PersonalisedSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioMultiHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SimpleSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SquaredLogoSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SquaredSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.category.CategorySection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.crossDomain.CrossDomainSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.editorial.EditorialSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.failed.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.feedback.FeedbackSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.hero.RadioHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscape.LandscapeSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscapelogo.LandscapeLogoSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero.MultiHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent.LoginTeaserClickListener
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent.MyContentGridSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent.MyContentSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.newsatom.view.NewsAtomSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.personalised.PersonalisedSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.simple.SimpleSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.squared.SquaredSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.squaredLogo.SquaredLogoSection

/**
 * Item content of the page's lazy column: renders the section at the given index according to its type.
 */
class PageSectionsColumnPageSectionsColumnInvokeInlinedItemsDefaultClosure1x3(
    private val items: List<SectionAdapterItem>,
    private val onItemClicked: (Item, String) -> Unit,
    private val onPlayClick: (Item, String) -> Unit,
    private val onLongPressed: (Item) -> Unit,
    private val onItemImpression: (Item) -> Unit,
    private val onSeeAllClicked: (String, String, String) -> Unit,
    private val useMyContentGridSection: Boolean,
    private val onCrossDomainFavoriteClick: (Item) -> Unit,
    private val onCrossDomainUnfavoriteClick: (Item) -> Unit,
    private val favorites: List<Favorite?>,
    private val onPollIndicatorHeroClick: (Item) -> Unit,
    private val onNewsAtomSectionClicked: (Item) -> Unit,
    private val onLongPressedCategory: (Category) -> Unit,
    private val onFeedbackClicked: () -> Unit,
    private val loginTeaserClickListener: LoginTeaserClickListener,
    private val onSectionRetry: (SectionStatus) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        when (val it = items[index]) {
            is RadioMultiHeroSection -> {
                MultiHeroSection(
                    section = it,
                    onItemClicked = onItemClicked,
                    onPlayClick = onPlayClick,
                    onLongPressed = onLongPressed,
                    onItemImpression = onItemImpression,
                )
            }

            is EditorialSection -> {
                EditorialSection(
                    section = it,
                    onItemClicked = onItemClicked,
                    onPlayClick = onPlayClick,
                    onLongPressed = onLongPressed,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemImpression = onItemImpression,
                )
            }

            is LandscapeSection -> {
                val landscapeClickHandler = remember(onItemClicked) {
                    PageSectionsColumnPageSectionsColumnClosure1x2x1x1(onItemClicked)
                }
                LandscapeSection(
                    section = it,
                    onItemClicked = landscapeClickHandler,
                    onPlayClick = onPlayClick,
                    onLongPressed = onLongPressed,
                    onItemImpression = onItemImpression,
                    onSeeAllClicked = onSeeAllClicked,
                )
            }

            is LandscapeLogoSection -> {
                val landscapeLogoClickHandler = remember(onItemClicked) {
                    PageSectionsColumnPageSectionsColumnClosure1x2x2x1(onItemClicked)
                }
                LandscapeLogoSection(
                    section = it,
                    onItemClicked = landscapeLogoClickHandler,
                    onPlayClick = onPlayClick,
                    onLongPressed = onLongPressed,
                    onItemImpression = onItemImpression,
                    onSeeAllClicked = onSeeAllClicked,
                )
            }

            is SimpleSection -> {
                SimpleSection(
                    section = it,
                    onItemClicked = onItemClicked,
                    onPlayClick = onPlayClick,
                    onLongPressed = onLongPressed,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemImpression = onItemImpression,
                )
            }

            is MyContentSection -> {
                if (useMyContentGridSection) {
                    val myContentTitle = stringResource(id = R.string.my_content)
                    val myContentGridClickHandler = remember(onItemClicked) {
                        PageSectionsColumnPageSectionsColumnClosure1x2x3x1(onItemClicked)
                    }
                    val myContentGridLoginTeaserClick =
                        PageSectionsColumnPageSectionsColumnClosure1x2x4(loginTeaserClickListener)
                    val myContentGridLoginTeaserDismiss =
                        PageSectionsColumnPageSectionsColumnClosure1x2x5(loginTeaserClickListener)
                    MyContentGridSection(
                        section = it,
                        title = myContentTitle,
                        onSeeAllClicked = onSeeAllClicked,
                        onFavoriteClicked = myContentGridClickHandler,
                        onItemImpression = onItemImpression,
                        onOnboardingClicked = myContentGridLoginTeaserClick,
                        onDismissed = myContentGridLoginTeaserDismiss,
                    )
                } else {
                    val myContentClickHandler = remember(onItemClicked) {
                        PageSectionsColumnPageSectionsColumnClosure1x2x6x1(onItemClicked)
                    }
                    val myContentLoginTeaserClick =
                        PageSectionsColumnPageSectionsColumnClosure1x2x7(loginTeaserClickListener)
                    val myContentLoginTeaserDismiss =
                        PageSectionsColumnPageSectionsColumnClosure1x2x8(loginTeaserClickListener)
                    MyContentSection(
                        section = it,
                        onSeeAllClicked = onSeeAllClicked,
                        onFavoriteClicked = myContentClickHandler,
                        onItemImpression = onItemImpression,
                        onOnboardingClicked = myContentLoginTeaserClick,
                        onDismissed = myContentLoginTeaserDismiss,
                    )
                }
            }

            is PersonalisedSection -> {
                val personalisedClickHandler = remember(onItemClicked) {
                    PageSectionsColumnPageSectionsColumnClosure1x2x9x1(onItemClicked)
                }
                PersonalisedSection(
                    section = it,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemClicked = personalisedClickHandler,
                    onItemImpression = onItemImpression,
                )
            }

            is CrossDomainSection -> {
                CrossDomainSection(
                    section = it,
                    onItemClicked = onItemClicked,
                    onFavoriteClick = onCrossDomainFavoriteClick,
                    onUnfavoriteClick = onCrossDomainUnfavoriteClick,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemImpression = onItemImpression,
                    favorites = favorites,
                )
            }

            is RadioHeroSection -> {
                RadioHeroSection(
                    section = it,
                    onItemClicked = onItemClicked,
                    onLongPressed = onLongPressed,
                    onItemImpression = onItemImpression,
                    onPollIndicatorHeroClick = onPollIndicatorHeroClick,
                )
            }

            is SquaredSection -> {
                SquaredSection(
                    section = it,
                    onItemClicked = onItemClicked,
                    onPlayClick = onPlayClick,
                    onLongPressed = onLongPressed,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemImpression = onItemImpression,
                )
            }

            is SquaredLogoSection -> {
                SquaredLogoSection(
                    section = it,
                    onItemClicked = onItemClicked,
                    onPlayClick = onPlayClick,
                    onLongPressed = onLongPressed,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemImpression = onItemImpression,
                )
            }

            is NewsAtomSection -> {
                NewsAtomSection(
                    section = it,
                    onItemClicked = onNewsAtomSectionClicked,
                    onItemImpression = onItemImpression,
                )
            }

            is CategorySection -> {
                CategorySection(
                    section = it,
                    onItemClicked = onItemClicked,
                    onLongPressed = onLongPressedCategory,
                )
            }

            is FeedbackSection -> {
                FeedbackSection(
                    onFeedbackClicked = onFeedbackClicked,
                )
            }

            is SectionStatus -> {
                SectionStatus(
                    status = it,
                    onRetryClicked = PageSectionsColumnPageSectionsColumnClosure1x2x10(onSectionRetry, it),
                )
            }

            else -> {}
        }
    }
}
