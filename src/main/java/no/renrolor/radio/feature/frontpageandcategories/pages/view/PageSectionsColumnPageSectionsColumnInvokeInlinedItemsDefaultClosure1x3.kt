/*
 * Renders one row of a page's lazy list by reading the entry at the given index from items and
 * choosing a section composable by that entry's runtime type. The constructor holds every callback
 * and shared value the page offers, such as the favorites list, the grid flag and the login teaser
 * listener. Each branch forwards only the ones its composable accepts, so one instance can serve
 * every row. Several branches first wrap onItemClicked, the login teaser listener or the retry
 * callback in separate closure objects before handing them on.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CategorySection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ChannelSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PollIndicator
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionRequestType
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
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscape.LandscapePlug
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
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
    private val onItemClicked: (ClickablePlug, Navigation) -> Unit,
    private val onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    private val onLongPressed: (LongPressablePlug) -> Unit,
    private val onItemImpression: (ContentPlug) -> Unit,
    private val onSeeAllClicked: (String, String, Navigation) -> Unit,
    private val useMyContentGridSection: Boolean,
    private val onCrossDomainFavoriteClick: (CrossDomainPlug) -> Unit,
    private val onCrossDomainUnfavoriteClick: (CrossDomainPlug) -> Unit,
    private val favorites: List<FavoriteStateUI>,
    private val onPollIndicatorHeroClick: (PollIndicator.ActivePoll) -> Unit,
    private val onNewsAtomSectionClicked: (NewsAtomSection) -> Unit,
    private val onLongPressedCategory: (Navigation) -> Unit,
    private val onFeedbackClicked: () -> Unit,
    private val loginTeaserClickListener: LoginTeaserClickListener,
    private val onSectionRetry: (SectionRequestType) -> Unit,
) {
    /**
     * Takes the item scope and row index as explicit parameters. Because this is an operator,
     * callers can call an instance like a function, for example content(this, index) inside an
     * item lambda.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie in 0 until items.size, or items[index] throws
        // IndexOutOfBoundsException, so the lazy list's item count has to come from this same
        // list. Branches are tested top to bottom and the first matching type wins, so the order
        // decides the outcome if one listed type ever extends another. Any type not listed falls
        // to the empty else branch and emits no UI for that row.
        when (val section = items[index]) {
            is RadioMultiHeroSection -> {
                // Multi-hero sections get click, play, long-press and impression callbacks but no
                // see-all callback.
                MultiHeroSection(
                    section = section,
                    onItemClicked = onItemClicked,
                    onPlayClick = onPlayClick,
                    onItemLongPressed = onLongPressed,
                    onItemImpression = onItemImpression,
                )
            }

            is ChannelSection -> {
                // Channel sections have no section composable of their own here. Their plugs are
                // laid out directly inside SectionRow, and no title or see-all callback is passed.
                SectionRow {
                    // This call resolves to the lazy-list items extension from
                    // androidx.compose.foundation.lazy, not to the items field, because List has
                    // no invoke operator. That means SectionRow's content runs with a
                    // LazyListScope receiver, and each plug becomes its own lazy item at the fixed
                    // simple_plug_width. An empty plugs list yields a row with no items.
                    items(section.plugs) { plug ->
                        LandscapePlug(
                            plug = plug,
                            modifier = Modifier
                                .width(width = dimensionResource(id = R.dimen.simple_plug_width))
                                .radioImpressionable { onItemImpression(plug) },
                            onClick = onItemClicked,
                            onPlayClick = onPlayClick,
                            onLongClick = onLongPressed,
                        )
                    }
                }
            }

            is EditorialSection -> {
                // Editorial sections get the raw callbacks with no wrapping, the same six that the
                // simple, squared and squared-logo branches forward.
                EditorialSection(
                    section = section,
                    onItemClicked = onItemClicked,
                    onPlayClick = onPlayClick,
                    onItemLongPressed = onLongPressed,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemImpression = onItemImpression,
                )
            }

            is LandscapeSection -> {
                // The wrapper is remembered with onItemClicked as its key. The same instance is
                // reused across recompositions and is rebuilt only when a different onItemClicked
                // arrives. If the section at this index changes to another type, this branch
                // leaves composition and its remembered wrapper is discarded.
                val landscapeClickHandler = remember(onItemClicked) {
                    // Only onItemClicked is captured. The play, long-press, impression and see-all
                    // callbacks reach LandscapeSection unwrapped.
                    PageSectionsColumnPageSectionsColumnClosure1x2x1x1(onItemClicked)
                }
                // The onItemClicked parameter receives the remembered wrapper, not the raw
                // callback held by this class.
                LandscapeSection(
                    landscapeSection = section,
                    onItemClicked = landscapeClickHandler,
                    onPlayClick = onPlayClick,
                    onItemLongPressed = onLongPressed,
                    onItemImpression = onItemImpression,
                    onSeeAllClicked = onSeeAllClicked,
                )
            }

            is LandscapeLogoSection -> {
                // This follows the same remember pattern as the landscape branch but uses a
                // separate wrapper class. Each branch of the when has its own remember slot, so
                // the two wrappers never share state.
                val landscapeLogoClickHandler = remember(onItemClicked) {
                    PageSectionsColumnPageSectionsColumnClosure1x2x2x1(onItemClicked)
                }
                // The logo variant receives the wrapper for clicks and the raw callbacks for
                // everything else.
                LandscapeLogoSection(
                    landscapeLogoSection = section,
                    onItemClicked = landscapeLogoClickHandler,
                    onPlayClick = onPlayClick,
                    onItemLongPressed = onLongPressed,
                    onItemImpression = onItemImpression,
                    onSeeAllClicked = onSeeAllClicked,
                )
            }

            is SimpleSection -> {
                // Simple sections get the raw callbacks with no wrapping.
                SimpleSection(
                    section = section,
                    onItemClicked = onItemClicked,
                    onPlayClick = onPlayClick,
                    onItemLongPressed = onLongPressed,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemImpression = onItemImpression,
                )
            }

            is MyContentSection -> {
                // useMyContentGridSection is fixed for the life of this instance and chooses
                // between the grid layout and the plain layout. Both paths wire see-all, plug
                // clicks, impressions and both login teaser actions, but only the grid takes a
                // title.
                if (useMyContentGridSection) {
                    // The title is read from resources during composition, so it follows the
                    // current configuration. The non-grid path passes no title at all.
                    val myContentTitle = stringResource(id = R.string.my_content)
                    // The grid's plug-click wrapper is remembered with onItemClicked as its key,
                    // like the other click wrappers, and is distinct from the one used in the
                    // non-grid path.
                    val myContentGridClickHandler = remember(onItemClicked) {
                        PageSectionsColumnPageSectionsColumnClosure1x2x3x1(onItemClicked)
                    }
                    // The teaser click handler wraps loginTeaserClickListener. The matching
                    // dismiss handler below wraps the same listener through a different closure
                    // class.
                    val myContentGridLoginTeaserClick =
                        PageSectionsColumnPageSectionsColumnClosure1x2x4(loginTeaserClickListener)
                    // The dismiss handler is built from the same listener as the click handler, so
                    // both teaser actions report to one object.
                    val myContentGridLoginTeaserDismiss =
                        PageSectionsColumnPageSectionsColumnClosure1x2x5(loginTeaserClickListener)
                    // The section and its title are passed separately, and the plug-click
                    // parameter here is named onPlugClick rather than onItemClicked.
                    MyContentGridSection(
                        section = section,
                        sectionTitle = myContentTitle,
                        onSeeAllClick = onSeeAllClicked,
                        onPlugClick = myContentGridClickHandler,
                        onItemImpression = onItemImpression,
                        onLoginTeaserClick = myContentGridLoginTeaserClick,
                        onLoginTeaserDismissClick = myContentGridLoginTeaserDismiss,
                    )
                } else {
                    // This path uses a separate remembered wrapper, keyed on onItemClicked,
                    // instead of reusing the grid path's wrapper.
                    val myContentClickHandler = remember(onItemClicked) {
                        PageSectionsColumnPageSectionsColumnClosure1x2x6x1(onItemClicked)
                    }
                    // The teaser click handler for the plain layout wraps
                    // loginTeaserClickListener.
                    val myContentLoginTeaserClick =
                        PageSectionsColumnPageSectionsColumnClosure1x2x7(loginTeaserClickListener)
                    // The teaser dismiss handler for the plain layout wraps the same listener as
                    // the click handler above.
                    val myContentLoginTeaserDismiss =
                        PageSectionsColumnPageSectionsColumnClosure1x2x8(loginTeaserClickListener)
                    // The plain layout takes the same wiring as the grid, except that it has no
                    // sectionTitle parameter.
                    MyContentSection(
                        section = section,
                        onSeeAllClick = onSeeAllClicked,
                        onPlugClick = myContentClickHandler,
                        onItemImpression = onItemImpression,
                        onLoginTeaserClick = myContentLoginTeaserClick,
                        onLoginTeaserDismissClick = myContentLoginTeaserDismiss,
                    )
                }
            }

            is PersonalisedSection -> {
                // The Personalised section's click wrapper is remembered with onItemClicked as its
                // key.
                val personalisedClickHandler = remember(onItemClicked) {
                    PageSectionsColumnPageSectionsColumnClosure1x2x9x1(onItemClicked)
                }
                // Personalised sections take no play or long-press callback. They receive only the
                // wrapped click handler, see-all and impression callbacks.
                PersonalisedSection(
                    section = section,
                    onSeeAllClick = onSeeAllClicked,
                    onItemClick = personalisedClickHandler,
                    onItemImpression = onItemImpression,
                )
            }

            is CrossDomainSection -> {
                // The general onItemClicked serves as the open-in-external handler. Favoriting and
                // unfavoriting go through two separate callbacks. The full favorites list is
                // passed unchanged, whatever plugs this section holds.
                CrossDomainSection(
                    section = section,
                    onOpenInExternalClick = onItemClicked,
                    onCrossDomainFavoriteClick = onCrossDomainFavoriteClick,
                    onCrossDomainUnfavoriteClick = onCrossDomainUnfavoriteClick,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemImpression = onItemImpression,
                    favorites = favorites,
                )
            }

            is RadioHeroSection -> {
                // Hero sections get no play or see-all callback. The poll indicator callback
                // accepts only an ActivePoll.
                RadioHeroSection(
                    section = section,
                    onItemClicked = onItemClicked,
                    onItemLongPressed = onLongPressed,
                    onItemImpression = onItemImpression,
                    onPollIndicatorButtonHeroClick = onPollIndicatorHeroClick,
                )
            }

            is SquaredSection -> {
                // Squared sections get the raw callbacks unchanged: click, play, long press,
                // see-all and impression.
                SquaredSection(
                    section = section,
                    onItemClicked = onItemClicked,
                    onPlayClick = onPlayClick,
                    onItemLongPressed = onLongPressed,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemImpression = onItemImpression,
                )
            }

            is SquaredLogoSection -> {
                // Squared-logo sections take the same raw callbacks as squared sections.
                SquaredLogoSection(
                    section = section,
                    onItemClicked = onItemClicked,
                    onPlayClick = onPlayClick,
                    onItemLongPressed = onLongPressed,
                    onSeeAllClicked = onSeeAllClicked,
                    onItemImpression = onItemImpression,
                )
            }

            is NewsAtomSection -> {
                // onClick receives the whole NewsAtomSection rather than a single plug.
                NewsAtomSection(
                    section = section,
                    onClick = onNewsAtomSectionClicked,
                    onItemImpression = onItemImpression,
                )
            }

            is CategorySection -> {
                // Long presses go to onLongPressedCategory, which takes a Navigation, instead of
                // onLongPressed, which takes a LongPressablePlug. Clicks still use the shared
                // onItemClicked.
                CategorySection(
                    section = section,
                    onCategoryClicked = onItemClicked,
                    onCategoryLongPressed = onLongPressedCategory,
                )
            }

            is FeedbackSection -> {
                // No section data is passed here; the feedback row receives only its click
                // callback.
                FeedbackSection(
                    onClick = onFeedbackClicked,
                )
            }

            is SectionStatus -> {
                // The retry handler captures both onSectionRetry and this status section, which
                // ties each retry to the row that failed. It is built on every composition of this
                // branch.
                SectionStatus(
                    sectionStatus = section,
                    onRetry = PageSectionsColumnPageSectionsColumnClosure1x2x10(onSectionRetry, section),
                )
            }

            else -> {}
        }
    }
}
