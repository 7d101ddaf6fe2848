/*
 * Hosts the front page in a ComposeView. The view model's sections resource drives a Scaffold
 * whose body is either the Page list or an error screen, and the Page's callbacks come back into
 * this fragment. Clicks, plays and long presses pass through small handlers. These send analytics
 * events and log impressions and e-commerce data, then hand the navigation to the navigation
 * service, or for a lazy plug without navigation, to the view model. NavigationEvents runs
 * alongside the screen and acts on the navigations, messages and errors that the view model emits.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.frontpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.LocalContentColor as MaterialLocalContentColor
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.Fragment
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.Page
import no.renrolor.radio.feature.frontpageandcategories.pages.view.PageECommerceLoggerHelper
import no.renrolor.radio.feature.frontpageandcategories.pages.view.PageImpressionLoggerHelper
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CategoryPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ECommerceContentUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LazyPlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionEvent
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent.LoginTeaserClickListener
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.FrontPageViewModel
import no.renrolor.radio.feature.search.viewmodel.Resource
import no.renrolor.radio.library.analytics.ecommerce.ECommerceLogger
import no.renrolor.radio.library.analytics.google.FrontPageLogoClickedEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.google.WakeupFrontPageClickGaEvent
import no.renrolor.radio.library.analytics.ecommerce.impressionlogger.ECommerceImpressionHub
import no.renrolor.radio.library.analytics.impression.logger.ImpressionHub
import no.renrolor.radio.library.analytics.impression.logger.ImpressionLogger
import no.renrolor.radio.library.analytics.snowplow.AnalyticsScreen
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.analytics.snowplow.PagesAnalyticsEvents
import no.renrolor.radio.library.devloperhelper.remoteconfig.featureflag.FeatureFlag
import no.renrolor.radio.library.navigation.GiveFeedBackNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationMenuMyPage
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.PlayableNavigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.ShowLoginTeaserNavigation
import no.renrolor.radio.style.composable.components.NrkDataStatus
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.datastatus.EmptyResultErrorUI
import no.renrolor.radio.style.view.datastatus.GeneralErrorUI
import no.renrolor.radio.style.view.datastatus.NetworkErrorUI
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * The front page tab: the app bar (logo, wake-up alarm, new episodes) over the front page's sections.
 * Taps, plays, long presses and see-all are carried out by the [NavigationService]; impressions and
 * clicks are logged to NRK's analytics and to e-commerce.
 */
class FrontPageFragment : Fragment() {

    /**
     * The view model is scoped to this fragment, so it outlives the view that ComposeView
     * rebuilds.
     */
    private val viewModel: FrontPageViewModel by viewModel()
    private val eCommerceLogger: ECommerceLogger by inject()
    private val eCommerceImpressionHub: ECommerceImpressionHub by inject()
    private val impressionLogger: ImpressionLogger by inject()
    private val impressionHub: ImpressionHub by inject()
    private val navigationService: NavigationService by inject()
    /**
     * Read once per composition of the screen, to choose the my-content section style.
     */
    private val featureFlag: FeatureFlag by inject()
    private val nrkAnalyticsTracker: NrkAnalyticsTracker by inject()
    private val nrkGoogleAnalyticsTracker: NrkGoogleAnalyticsTracker by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            setContent {
                NrkComposableTheme {
                    // The plugs' texts (material's Text) get the page's content colour, as under a category page's Scaffold.
                    CompositionLocalProvider(MaterialLocalContentColor provides NrkTheme.colors.contrastLight) { FrontPageScreen() }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so each return to the page sends another screen view. The view
        // model supplies the screen's UUID and FRONT_PAGE_ID is sent as the path.
        nrkAnalyticsTracker.sendScreenView(screen = AnalyticsScreen.FrontPage, screenUUID = viewModel.screenUUID, pathString = FRONT_PAGE_ID)
    }

    override fun onPause() {
        super.onPause()
        // Asks the impression hub to push its impressions immediately whenever the page pauses.
        impressionHub.pushImpressionsNow()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun FrontPageScreen() {
        // Until the LiveData has a value, this is loading, so the first frame shows the loading
        // Page rather than the error page.
        val sectionsResource by viewModel.sections.observeAsState(Resource.loading())
        // Collected from a StateFlow and passed to Page for the cross-domain favourite buttons.
        val favorites by viewModel.favoriteState.collectAsState()
        val listState = rememberLazyListState()
        // Scope tied to this composition. The logo tap uses it to animate the list back to its
        // first item.
        val coroutineScope = rememberCoroutineScope()
        // The app bar hides as the list scrolls up and comes back on any scroll down. This works
        // only because the Scaffold carries its nestedScrollConnection.
        val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

        // The top bar's logo tap sends an event and scrolls the list to the top. New episodes
        // opens My Page, and newEpisodesAvailable is always passed as false.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            containerColor = NrkTheme.colors.medium,
            contentColor = NrkTheme.colors.contrastLight,
            topBar = {
                FrontPageAppBar(
                    onNrkRadioLogoClick = {
                        nrkGoogleAnalyticsTracker.send(FrontPageLogoClickedEvent(getString(R.string.app_name)))
                        coroutineScope.launch { listState.animateScrollToItem(0) }
                    },
                    onWakeupClick = {
                        nrkGoogleAnalyticsTracker.send(WakeupFrontPageClickGaEvent)
                        Timber.i("The wake-up alarm is not in the app yet")
                    },
                    onNewEpisodesLogoClick = { navigationService.goTo(NavigationMenuMyPage) },
                    newEpisodesAvailable = false,
                    scrollBehavior = scrollBehavior,
                )
            },
        ) { paddingValues ->
            val layoutDirection = LocalLayoutDirection.current
            // Added to the Scaffold's bottom padding, so the last section can scroll clear of the
            // bottom navigation and the mini player.
            val bottomNavMiniPlayerPadding = dimensionResource(R.dimen.bottom_navigation_and_mini_player_plus_padding)
            // Used only for the area in which impressions are counted.
            val bottomBarSize = dimensionResource(R.dimen.bottom_bar_height)
            // Keyed on paddingValues and layoutDirection, so it is rebuilt when the app bar's
            // insets or the direction change. Start and end are resolved for the current
            // direction.
            val contentPadding = remember(paddingValues, layoutDirection) {
                PaddingValues(
                    start = paddingValues.calculateStartPadding(layoutDirection),
                    top = paddingValues.calculateTopPadding(),
                    end = paddingValues.calculateEndPadding(layoutDirection),
                    bottom = bottomNavMiniPlayerPadding + paddingValues.calculateBottomPadding(),
                )
            }
            // Same as contentPadding except at the bottom, where only the bottom bar height is
            // added. So the area watched for impressions can reach lower than the point where
            // content stops scrolling.
            val impressionPadding = remember(paddingValues, layoutDirection) {
                PaddingValues(
                    start = paddingValues.calculateStartPadding(layoutDirection),
                    top = paddingValues.calculateTopPadding(),
                    end = paddingValues.calculateEndPadding(layoutDirection),
                    bottom = bottomBarSize + paddingValues.calculateBottomPadding(),
                )
            }
            // Both loading and success show the Page, with whatever data the resource carries, or
            // none, and with isLoading set only for loading. NO_NETWORK, EMPTY and ERROR go to the
            // error page.
            when (val status = sectionsResource.status) {
                // The feature flag is remembered on first composition, so a later change of the
                // flag shows only after the screen is composed anew.
                Resource.Status.SUCCESS, Resource.Status.LOADING -> Page(
                    sections = sectionsResource.data.orEmpty(),
                    isLoading = status == Resource.Status.LOADING,
                    contentPadding = contentPadding,
                    impressionableContainerPadding = impressionPadding,
                    useMyContentGridSection = remember { featureFlag.hasNewMyContentSection() },
                    state = listState,
                    loginTeaserClickListener = loginTeaserClickListener,
                    onItemClicked = ::onItemClicked,
                    onPlayClick = ::onPlayClick,
                    onLongPressed = ::onLongPressed,
                    onLongPressedCategory = { navigation ->
                        nrkAnalyticsTracker.send(PagesAnalyticsEvents.PlugLongPress(true))
                        navigationService.goTo(navigation)
                    },
                    onNewsAtomSectionClicked = viewModel::onNewsAtomSectionClick,
                    onSeeAllClicked = { clickLocation, sectionName, navigation ->
                        nrkAnalyticsTracker.send(PagesAnalyticsEvents.ShowAllButtonTap(true))
                        viewModel.logGaSeeAllClicked(clickLocation, sectionName)
                        navigationService.goTo(navigation)
                    },
                    onPollIndicatorHeroClick = { poll -> Timber.i("Polls are not in the app yet: $poll") },
                    onFeedbackClicked = { navigationService.goTo(GiveFeedBackNavigation) },
                    onSectionRetry = viewModel::onSectionRetry,
                    onItemImpression = ::onPlugImpression,
                    onCrossDomainFavoriteClick = viewModel::onAddCrossDomainFavorite,
                    onCrossDomainUnfavoriteClick = viewModel::onRemoveCrossDomainFavorite,
                    favorites = favorites,
                )
                else -> FrontPageErrorPage(status, Modifier.padding(paddingValues))
            }
        }

        // Composed after the Scaffold within the same screen, so its effects live exactly as long
        // as the screen.
        NavigationEvents()
    }

    @Composable
    private fun FrontPageErrorPage(status: Resource.Status, modifier: Modifier) {
        // Any status not listed, including ERROR, shows the general error. SUCCESS and LOADING
        // never reach here, because the screen shows them as the Page.
        val error = when (status) {
            Resource.Status.NO_NETWORK -> NetworkErrorUI(messageRes = R.string.error_category_network)
            Resource.Status.EMPTY -> EmptyResultErrorUI(messageRes = R.string.empty_category)
            else -> GeneralErrorUI(messageRes = R.string.error_category)
        }
        // Retry reloads the whole page through fetchPage. The bottom padding keeps the message
        // above the bottom navigation and the mini player.
        NrkDataStatus(
            modifier = modifier.padding(bottom = dimensionResource(R.dimen.bottom_navigation_and_mini_player_plus_padding)),
            model = error,
            onRetry = viewModel::fetchPage,
        )
    }

    /** Carries out the navigations the view model finds (news atoms, lazily found media), and shows its messages. */
    @Composable
    private fun NavigationEvents() {
        // Each effect is keyed on the value itself, so recomposing with the same value does not
        // navigate again, while a new value does.
        val navigation by viewModel.navigationSingleLiveEvent.observeAsState()
        navigation?.let { LaunchedEffect(it) { navigationService.goTo(it) } }
        val liveEvent by viewModel.liveEvent.observeAsState()
        liveEvent?.let { LaunchedEffect(it) { navigationService.goTo(it) } }

        // Events are shown one at a time, and only the first in the list gets an effect.
        val events by viewModel.eventsState.collectAsState()
        events.firstOrNull()?.let { event ->
            LaunchedEffect(event) {
                val message = when (event) {
                    is SectionEvent.Error -> event.message
                    is SectionEvent.Message -> event.message
                }
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                // Called after the toast, so the view model is told of an event only once it has
                // been shown. When the list then changes, its new first event is a different key
                // and starts its own effect.
                viewModel.onEventConsumed(event)
            }
        }
        // Keyed on Unit, so the collection starts once and runs until NavigationEvents leaves the
        // composition. Each error it receives becomes a short toast.
        LaunchedEffect(Unit) {
            viewModel.newsAtomErrors.collect { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Created together with the fragment. Login opens the login teaser with its message, and
     * dismiss is reported to the view model.
     */
    private val loginTeaserClickListener = object : LoginTeaserClickListener {
        override fun loginClicked() = navigationService.goTo(ShowLoginTeaserNavigation(R.string.login_teaser_message))
        override fun dismissedClicked() = viewModel.onLoginTeaserDismissed()
    }

    /**
     * Logs the impression and e-commerce click first, then navigates, then sends a tap event. The
     * event is a category tap for a CategoryPlug and a plug tap for anything else.
     */
    private fun onItemClicked(clickablePlug: ClickablePlug, navigation: Navigation) {
        logImpressionClick(clickablePlug, navigation)
        navigationService.goTo(navigation)
        nrkAnalyticsTracker.send(if (clickablePlug is CategoryPlug) PagesAnalyticsEvents.CategoryTap(true) else PagesAnalyticsEvents.PlugTap(true))
    }

    private fun onPlayClick(plug: PlayablePlug, navigation: PlayableToggleNavigation?) {
        // toPlay comes from the button state before the tap, and is true only for PlayPausedUI.
        nrkAnalyticsTracker.send(
            PagesAnalyticsEvents.PlayPauseButtonTap(
                isLive = false,
                toPlay = plug.playState.playButtonStateUI == PlayButtonStateUI.PlayPausedUI,
            ),
        )
        // A lazy plug without navigation is handed to the view model, and any plug with navigation
        // navigates at once. A plug that is not lazy and has no navigation sends only the
        // analytics event.
        if (plug is LazyPlayablePlug && navigation == null) {
            viewModel.onLazyPlayableClicked(plug)
        } else if (navigation != null) {
            navigationService.goTo(navigation)
        }
    }

    /**
     * Unlike onItemClicked, this navigates before logging. Only plugs that are also a
     * ClickablePlug get an impression and e-commerce click.
     */
    private fun onLongPressed(longPressablePlug: LongPressablePlug) {
        nrkAnalyticsTracker.send(PagesAnalyticsEvents.PlugLongPress(true))
        navigationService.goTo(longPressablePlug.longPressNavigation)
        if (longPressablePlug is ClickablePlug) {
            logImpressionClick(longPressablePlug, longPressablePlug.longPressNavigation)
        }
    }

    /**
     * Either helper may return null, and then that log is skipped. The e-commerce and impression
     * logs are independent of each other.
     */
    private fun onPlugImpression(contentPlug: ContentPlug) {
        PageECommerceLoggerHelper.createProductFromPlug(contentPlug.ecommerce)?.let(eCommerceImpressionHub::logImpression)
        PageImpressionLoggerHelper.createImpression(contentPlug)?.let(impressionHub::logImpression)
    }

    /**
     * Every ContentPlug gets an impression click when the helper gives one.
     */
    private fun logImpressionClick(clickablePlug: ClickablePlug, navigation: Navigation) {
        val contentPlug = clickablePlug as? ContentPlug
        if (contentPlug != null) {
            PageImpressionLoggerHelper.createImpression(contentPlug)?.let(impressionLogger::logClick)
            val contentECommerce = contentPlug.ecommerce as? ECommerceContentUi
            val product = PageECommerceLoggerHelper.createProductFromPlug(contentPlug.ecommerce)
            // The e-commerce click is logged only when the plug's e-commerce data is an
            // ECommerceContentUi and a product can be built from it. Anything else, including
            // plugs that are not a ContentPlug, falls through to the reset below.
            if (contentECommerce != null && product != null) {
                eCommerceLogger.logClick(product, contentECommerce.seriesId)
                // The when has no else branch. Other navigations log no detail, but they still
                // return without resetting the e-commerce flow.
                when (navigation) {
                    is PlayableNavigation -> eCommerceLogger.logDetail(navigation.id)
                    is PlayableToggleNavigation -> eCommerceLogger.logDetail(navigation.id)
                }
                // Returns here so that the reset runs only when no e-commerce click was logged.
                return
            }
        }
        eCommerceLogger.resetECommerceNavigationFlow()
    }

    private companion object {
        /**
         * Sent as the path of the screen view in onResume.
         */
        const val FRONT_PAGE_ID = "discover"
    }
}
