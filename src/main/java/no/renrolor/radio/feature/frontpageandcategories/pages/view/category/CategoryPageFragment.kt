/*
 * Shows a category page in Compose and sends impressions, taps and e-commerce events about its
 * plugs to the analytics loggers. onCreateView hands this fragment to
 * CategoryPageFragmentOnCreateViewClosure. PagesScreen passes the loaded sections to
 * CategoryPageFragmentPagesScreenClosure inside a Scaffold. The handler classes in this package
 * call back into the fragment's internal members for navigation, analytics and click logging.
 * Across the lifecycle, onStart loads the category, onResume sends the screen view and onPause
 * flushes pending impressions.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.Fragment
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.category.CategoryFragment
import no.renrolor.radio.feature.frontpageandcategories.pages.view.PageECommerceLoggerHelper
import no.renrolor.radio.feature.frontpageandcategories.pages.view.PageImpressionLoggerHelper
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ECommerceContentUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.CategoryPageViewModel
import no.renrolor.radio.feature.search.viewmodel.Resource
import no.renrolor.radio.library.analytics.ecommerce.ECommerceLogger
import no.renrolor.radio.library.analytics.ecommerce.impressionlogger.ECommerceImpressionHub
import no.renrolor.radio.library.analytics.impression.logger.ImpressionHub
import no.renrolor.radio.library.analytics.impression.logger.ImpressionLogger
import no.renrolor.radio.library.analytics.snowplow.AnalyticsScreen
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.devloperhelper.remoteconfig.featureflag.FeatureFlag
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.PlayableNavigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.style.composable.components.NrkDataStatus
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.datastatus.EmptyResultErrorUI
import no.renrolor.radio.style.view.datastatus.ErrorModelUI
import no.renrolor.radio.style.view.datastatus.GeneralErrorUI
import no.renrolor.radio.style.view.datastatus.NetworkErrorUI
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bundle key for the category arguments; fragmentArguments reads the Serializable stored under it.
 */
internal const val CATEGORY_BUNDLE_ID = "CATEGORY_BUNDLE_ID"

@Suppress("TooManyFunctions")
internal class CategoryPageFragment : Fragment() {

    /**
     * Internal so the plug handlers in this package can reach it, for example to resolve lazy
     * playable plugs.
     */
    internal val viewModel: CategoryPageViewModel by viewModel()
    private val eCommerceLogger: ECommerceLogger by inject()
    private val eCommerceImpressionHub: ECommerceImpressionHub by inject()
    private val impressionLogger: ImpressionLogger by inject()
    private val impressionHub: ImpressionHub by inject()
    internal val navigationService: NavigationService by inject()
    internal val featureFlag: FeatureFlag by inject()
    internal val nrkAnalyticsTracker: NrkAnalyticsTracker by inject()

    /**
     * The container and saved state are not used; the compose view gets only this fragment and the
     * inflater's context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AbstractComposeView {
        return CategoryPageFragmentOnCreateViewClosure(this, inflater.context)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the background or the back stack reloads the
        // category from the argument link.
        viewModel.fetchCategory(fragmentArguments.categoryPageLink)
    }

    override fun onResume() {
        super.onResume()
        // The path is read when the fragment resumes, so it is whatever page id the view model
        // holds at that moment.
        nrkAnalyticsTracker.sendScreenView(
                screen = AnalyticsScreen.CategoryPage,
                screenUUID = viewModel.screenUUID,
                pathString = viewModel.pageId.value
        )
    }

    override fun onPause() {
        super.onPause()
        // Sends queued impressions now, so they are not held while the fragment is paused or
        // hidden.
        impressionHub.pushImpressionsNow()
    }

    @Composable
    internal fun PagesScreen(sectionsResource: Resource<List<SectionAdapterItem>>) {
        // The Scaffold only sets colours; the content closure gets the resource, this fragment and
        // the Scaffold's padding values.
        Scaffold(
            modifier = Modifier,
            backgroundColor = NrkTheme.colors.medium,
            contentColor = NrkTheme.colors.contrastLight,
            content = { paddingValues -> CategoryPageFragmentPagesScreenClosure(sectionsResource, this).invoke(paddingValues) }
        )
    }

    @Composable
    internal fun CategoryErrorPage(status: Resource.Status) {
        // Keyed on status, so the model is rebuilt only when the status changes; for example,
        // NO_NETWORK gives NetworkErrorUI with the network message, and every other status not
        // listed gives null.
        val error: ErrorModelUI? = remember(status) {
            when (status) {
                Resource.Status.NO_NETWORK -> NetworkErrorUI(messageRes = R.string.error_category_network)
                Resource.Status.ERROR -> GeneralErrorUI(messageRes = R.string.error_category)
                Resource.Status.EMPTY -> EmptyResultErrorUI(messageRes = R.string.empty_category)
                else -> null
            }
        }

        // Nothing is drawn for a null model; retry fetches the same link that onStart uses.
        error?.let {
            NrkDataStatus(
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.bottom_navigation_and_mini_player_plus_padding)),
                    model = error,
                    onRetry = { viewModel.fetchCategory(fragmentArguments.categoryPageLink) },
            )
        }
    }

    /**
     * The two hubs are fed separately: e-commerce only when a product can be built from the plug's
     * ecommerce data, and the general hub only when the helper returns an impression.
     */
    internal fun onPlugImpression(contentPlug: ContentPlug) {
        val ecommerceProduct = PageECommerceLoggerHelper.createProductFromPlug(contentPlug.ecommerce)
        if (ecommerceProduct != null) {
            eCommerceImpressionHub.logImpression(ecommerceProduct)
        }
        PageImpressionLoggerHelper.createImpression(contentPlug)?.let { impression ->
            impressionHub.logImpression(impression)
        }
    }

    /**
     * Only a ContentPlug whose ecommerce is ECommerceContentUi and yields a product returns early;
     * every other case falls through to resetting the e-commerce navigation flow.
     */
    internal fun logImpressionClick(clickablePlug: ClickablePlug, navigation: Navigation) {
        val contentPlug = clickablePlug as? ContentPlug
        contentPlug?.let { plugUi ->
            PageImpressionLoggerHelper.createImpression(plugUi)?.let {
                // This general click is logged whatever happens with the e-commerce data.
                impressionLogger.logClick(it)
            }
            val contentECommerce = contentPlug.ecommerce as? ECommerceContentUi
            if (contentECommerce != null) {
                val ecommerceProduct = PageECommerceLoggerHelper.createProductFromPlug(contentPlug.ecommerce)
                if (ecommerceProduct != null) {
                    eCommerceLogger.logClick(ecommerceProduct, contentECommerce.seriesId)
                    // A detail event is logged only for the two playable navigation types, each
                    // with its own id; other navigation types still return without a reset.
                    if (navigation is PlayableNavigation) {
                        eCommerceLogger.logDetail(navigation.id)
                    } else if (navigation is PlayableToggleNavigation) {
                        eCommerceLogger.logDetail(navigation.id)
                    }
                    return
                }
            }
        }
        eCommerceLogger.resetECommerceNavigationFlow()
    }

    /**
     * Precondition: the arguments must hold CategoryArguments under CATEGORY_BUNDLE_ID, or the
     * non-null cast throws; the value is read again on every access.
     */
    internal val fragmentArguments: CategoryFragment.CategoryArguments
        get() = arguments?.getSerializable(CATEGORY_BUNDLE_ID) as CategoryFragment.CategoryArguments
}
