/*
 * Turns user actions and player callbacks into Google Analytics enhanced-ecommerce hits for
 * impressions, clicks, details, adds and checkouts. A click stores the product as the navigating
 * state and a matching detail hit advances it. startPlaying, reached directly or through
 * newSession, moves that state into the playing slot. Position updates then send the add hit and,
 * for on-demand content played to its duration, the checkout hit. Each hit gets shared custom
 * dimensions and goes to the analytics tracker, and also to the personal events tracker when the
 * user is logged in.
 */
package no.renrolor.radio.library.analytics.ecommerce

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction

import no.renrolor.radio.library.analytics.ecommerce.model.ECommerceAddType
import no.renrolor.radio.library.analytics.ecommerce.model.ECommercePlaySession
import no.renrolor.radio.library.analytics.ecommerce.model.EcommerceProduct
import no.renrolor.radio.library.analytics.google.DIMENSION_VALUE_LOGGED_IN
import no.renrolor.radio.library.analytics.google.DIMENSION_VALUE_NOT_LOGGED_IN
import no.renrolor.radio.library.analytics.google.DIMENSION_VALUE_NOT_SENT_PERSONAL_EVENT
import no.renrolor.radio.library.analytics.google.DIMENSION_VALUE_SENT_PERSONAL_EVENT
import no.renrolor.radio.library.analytics.google.GaAction
import no.renrolor.radio.library.analytics.google.GaCategory
import no.renrolor.radio.library.analytics.google.GaCustomDimension
import no.renrolor.radio.library.analytics.google.GaLabel
import no.renrolor.radio.library.analytics.google.GoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.google.PersonalEventsTracker
import no.renrolor.radio.library.analytics.google.UserExperiment
import no.renrolor.radio.library.analytics.google.UserSegments

import timber.log.Timber

/**
 * Keeps the funnel state between calls; showEcommerceToast makes each debug message also appear as
 * a toast.
 */
class ECommerceLoggerImpl(
    private val context: Context,
    private val ecommerceLoginStatus: EcommerceLoginStatus,
    private val googleAnalyticsPlatform: GoogleAnalyticsPlatform,
    private val tracker: GoogleAnalyticsTracker,
    private val personalEventsTracker: PersonalEventsTracker,
    private val showEcommerceToast: Boolean
) : ECommerceLogger, ECommercePlayerEventListener {

    /**
     * Attached to hits only when the user is logged in; null means no segment dimension is set.
     */
    private var userSegments: UserSegments? = null
    /**
     * Null when no experiment is given or its id is blank, see setExperiment.
     */
    private var activeExperiment: UserExperiment? = null
    /**
     * Product tied to playback; its state stays CLICK or DETAIL until the add hit is sent, then
     * PLAYING until logCheckout clears it.
     */
    private var eCommercePlaying: ECommerceProductState? = null
    /**
     * Product from the last click, advanced to DETAIL by a matching detail hit; replaced by the
     * next click or cleared by resetECommerceNavigationFlow.
     */
    private var eCommerceNavigating: ECommerceProductState? = null
    /**
     * Current player session; null when the session had no media id or after its checkout, which
     * makes positionUpdated return early.
     */
    private var playSession: ECommercePlaySession? = null

    /**
     * CLICK and DETAIL are navigation steps; PLAYING marks a product whose add hit was already
     * sent, so it is not sent twice.
     */
    enum class StateValues {
        CLICK, DETAIL, PLAYING
    }

    data class ECommerceProductState(
        val state: StateValues,
        val product: EcommerceProduct,
        val seriesId: String?
    )

    /**
     * Sends an impression hit only and leaves the funnel state unchanged.
     */
    override fun logImpression(impression: EcommerceProduct) {
        val eventBuilders = HitBuilders.EventBuilder()
            .setCategory(GaCategory.E_COMMERCE.category)
            .setAction(GaAction.E_COMMERCE_IMPRESSION.action)
            .setLabel(GaLabel.E_COMMERCE_IMPRESSION.label)
            .addImpression(buildProductFromItem(impression), impression.list)

        logDebugImpression(impression)
        setCustomDimensions(eventBuilders)
        sendEvent(eventBuilders)
    }

    override fun logClick(item: EcommerceProduct, seriesId: String?) {
        logProduct("CLICK", item)
        val gaProduct = buildProductFromItem(item)
        val action = ProductAction("click").setProductActionList(item.list)

        val eventBuilders = HitBuilders.EventBuilder()
            .setCategory(GaCategory.E_COMMERCE.category)
            .setAction(GaAction.E_COMMERCE_CLICK.action)
            .setLabel(GaLabel.E_COMMERCE_CLICK.label)
            .addProduct(gaProduct)
            .setProductAction(action)

        setCustomDimensions(eventBuilders)

        // Replaces any earlier navigation product, so later detail and playback calls refer to
        // this click.
        eCommerceNavigating = ECommerceProductState(StateValues.CLICK, item, seriesId)
        sendEvent(eventBuilders)
    }

    override fun logDetail(id: String) {
        val eCommerceProductState = eCommerceNavigating
        val product = eCommerceProductState?.product
        // Matches when the part of the product id after the first colon contains the given id;
        // with no colon the whole id is used. Example: product id "series:abc123" matches detail
        // id "abc". A null navigation product goes to the else branch.
        if (product?.id?.substringAfter(":")?.contains(id) == true) {
            logProduct("DETAIL", product)
            val gaProduct = buildProductFromItem(product)
            val action = ProductAction("detail").setProductActionList(product.list)

            val eventBuilders = HitBuilders.EventBuilder()
                .setCategory(GaCategory.E_COMMERCE.category)
                .setAction(GaAction.E_COMMERCE_DETAIL.action)
                .setLabel(GaLabel.E_COMMERCE_DETAIL.label)
                .addProduct(gaProduct)
                .setProductAction(action)

            setCustomDimensions(eventBuilders)

            // Keeps product and series id and changes only the state; startPlaying later copies
            // this object into the playing slot.
            eCommerceNavigating = eCommerceProductState?.copy(state = StateValues.DETAIL)
            sendEvent(eventBuilders)

        } else {
            // Navigation state stays as it was, so a later matching detail call can still send its
            // hit.
            log("Detail id no match. E id: ${product?.id}, detail id: $id")
        }
    }

    override fun logAdd(eCommercePlaySession: ECommercePlaySession) {
        // A playing product from a different series than the session counts as no product.
        val eCommerceProductState = eCommercePlaying?.takeIf { it.seriesId == eCommercePlaySession.seriesId }
        val product = eCommerceProductState?.product

        // PLAYING means the add hit was already sent, so repeated position updates do not send it
        // again.
        if (product != null && eCommerceProductState?.state != StateValues.PLAYING) {
            logProduct("ADD", product)

            val gaProduct = buildProductFromItem(product)
            val action = ProductAction("add").setProductActionList(product.list)
            val eventBuilder = HitBuilders.EventBuilder()
                .setCategory(GaCategory.E_COMMERCE.category)
                .setAction(GaAction.E_COMMERCE_STARTED.action)
                .setLabel(GaLabel.E_COMMERCE_STARTED.label)
                .addProduct(gaProduct)
                .setProductAction(action)
            // When the played media differs from the product, report the played content in dimension 1
            val productContentId = product.id.substringAfter(":")
            // Example: product id "series:xyz" and media id "episode-42" do not match, so
            // dimension 1 takes the session's value.
            if (!eCommercePlaySession.mediaId.contains(productContentId)) {
                eventBuilder.setCustomDimension(
                    1,
                    eCommercePlaySession.customDimension1
                )
                Timber.d("Product (${product.id}) not matching content played. Setting customDimension1: ${eCommercePlaySession.customDimension1}")
            }
            setCustomDimensions(eventBuilder)

            // Marking PLAYING lets positionUpdated reach the checkout branch on later updates.
            eCommercePlaying = eCommerceProductState?.copy(state = StateValues.PLAYING)
            sendEvent(eventBuilder)
        } else if (product == null) {
            log("No e commerce product")
        } else {
            log("Product already logged as added")
        }
    }

    override fun logAddWithoutPlay(seriesId: String?, type: ECommerceAddType) {
        // Same series check as logAdd, but against the given series id because there is no play
        // session.
        val eCommerceProductState = eCommercePlaying?.takeIf { it.seriesId == seriesId }
        val product = eCommerceProductState?.product

        if (product != null && eCommerceProductState?.state != StateValues.PLAYING) {
            logProduct("ADD WITHOUT PLAY", product)

            val gaProduct = buildProductFromItem(product)
            val action = ProductAction("add").setProductActionList(product.list)
            // Same action as logAdd, differing only in the label picked by type and in setting no
            // dimension 1. Because the when is an expression, it must cover every ECommerceAddType
            // value.
            val eventBuilder = HitBuilders.EventBuilder()
                .setCategory(GaCategory.E_COMMERCE.category)
                .setAction(GaAction.E_COMMERCE_STARTED.action)
                .setLabel(
                    when (type) {
                        ECommerceAddType.Queue -> GaLabel.E_COMMERCE_QUEUED.label
                        ECommerceAddType.Download -> GaLabel.E_COMMERCE_DOWNLOADED.label
                    }
                )
                .addProduct(gaProduct)
                .setProductAction(action)
            setCustomDimensions(eventBuilder)

            // Marking PLAYING keeps a later playback of the same product from sending a second add
            // hit.
            eCommercePlaying = eCommerceProductState?.copy(state = StateValues.PLAYING)
            sendEvent(eventBuilder)
        } else if (product == null) {
            log("No e commerce product")
        } else {
            log("Product already logged as added")
        }
    }

    override fun logCheckout(eCommercePlaySession: ECommercePlaySession) {
        val product = eCommercePlaying?.product


        // Requires the add hit to have been sent; unlike logAdd it does not compare series ids, so
        // it checks out whichever product is playing.
        if (product != null && eCommercePlaying?.state == StateValues.PLAYING) {
            logProduct("CHECKOUT", product)

            val gaProduct = buildProductFromItem(product)
            val action = ProductAction("checkout").setProductActionList(product.list)
            val eventBuilder = HitBuilders.EventBuilder()
                .setCategory(GaCategory.E_COMMERCE.category)
                .setAction(GaAction.E_COMMERCE_COMPLETED.action)
                .setLabel(GaLabel.E_COMMERCE_COMPLETED.label)
                .addProduct(gaProduct)
                .setProductAction(action)

            val productContentId = product.id.substringAfter(":")
            if (!eCommercePlaySession.mediaId.contains(productContentId)) {
                eventBuilder.setCustomDimension(
                    1,
                    eCommercePlaySession.customDimension1
                )
                Timber.d("Product (${product.id}) not matching content played. Setting customDimension1: ${eCommercePlaySession.customDimension1}")
            }
            setCustomDimensions(eventBuilder)

            // Clearing the playing product ends the funnel; the next startPlaying takes the
            // navigation product again, or null if it was reset.
            eCommercePlaying = null
            sendEvent(eventBuilder)
        } else {
            // Also reached when the product was never added; the state is left as is.
            log("No e commerce product")
        }
    }

    override fun resetECommerceNavigationFlow() {
        // The playing product is untouched, so an ongoing session can still be added and checked
        // out.
        eCommerceNavigating = null
    }

    override fun setUserSegments(segments: UserSegments) {
        userSegments = segments
    }

    override fun setExperiment(experiment: UserExperiment?) {
        // A null experiment and a blank id both clear it, so no A/B test dimensions are sent.
        activeExperiment = if (experiment?.id.isNullOrBlank()) null else experiment
    }

    override fun startPlaying() {
        // Keeps the current playing state, PLAYING included, when its product equals the
        // navigation product; otherwise takes the navigation state, which may be null. Example:
        // click A, A is added, then a new session for A does not repeat the add; a new session
        // with nothing navigated clears the playing product.
        eCommercePlaying = eCommercePlaying?.takeIf {
            it.product == eCommerceNavigating?.product
        } ?: eCommerceNavigating
    }

    override fun newSession(mediaId: String?, customDimension1: String?, seriesId: String?, isLive: Boolean) {
        // No media id means no session, so position updates do nothing; a null customDimension1
        // becomes an empty string.
        playSession = mediaId?.let { ECommercePlaySession(it, customDimension1.orEmpty(), seriesId, isLive) }
        // Reselects the playing product for every new session.
        startPlaying()
    }

    /** The product is added when its playback runs, and checked out when an on-demand one has played its duration. */
    override fun positionUpdated(totalPlaybackTime: Long, duration: Long) {
        // Returns early without a session or playing product, so updates before newSession or
        // after checkout are ignored.
        val session = playSession ?: return
        val playing = eCommercePlaying ?: return
        if (playing.state != StateValues.PLAYING) {
            logAdd(session)
        } else if (!session.isLive && duration in 1..totalPlaybackTime) {
            logCheckout(session)
            // Dropping the session stops further updates from doing anything, since logCheckout
            // already cleared the playing product.
            playSession = null
        }
    }

    /**
     * Platform and login dimensions go on every hit; segments and A/B test data only when logged
     * in. Login status is read at each call, so it reflects the user at send time.
     */
    private fun setCustomDimensions(builder: HitBuilders.EventBuilder) {
        builder.setCustomDimension(GaCustomDimension.PLATFORM.index, googleAnalyticsPlatform.getPlatform())
        val userLoggedIn = ecommerceLoginStatus.isUserLoggedIn()
        builder.setCustomDimension(GaCustomDimension.PERSONAL_EVENTS_SENT.index, if (userLoggedIn) DIMENSION_VALUE_SENT_PERSONAL_EVENT else DIMENSION_VALUE_NOT_SENT_PERSONAL_EVENT)
        builder.setCustomDimension(GaCustomDimension.USER_ID.index, if (userLoggedIn) DIMENSION_VALUE_LOGGED_IN else DIMENSION_VALUE_NOT_LOGGED_IN)
        if (userLoggedIn) {
            val segments = userSegments?.nonEmptyValue
            if (segments != null) {
                builder.setCustomDimension(GaCustomDimension.USER_SEGMENTS.index, segments)
            }
            activeExperiment?.let {
                builder.setCustomDimension(GaCustomDimension.AB_TEST_ID.index, it.id)
                builder.setCustomDimension(GaCustomDimension.AB_TEST_VARIANT.index, it.getVariant())
            }
        }
    }

    private fun sendEvent(eventBuilders: HitBuilders.EventBuilder) {
        // Builds the hit once so both trackers get the same values.
        val values = eventBuilders.build()
        // Personal events are tracked only for logged-in users; the analytics tracker gets every
        // hit.
        if (ecommerceLoginStatus.isUserLoggedIn()) {
            personalEventsTracker.trackPersonalEvent(values)
        }
        tracker.send(values)
    }

    private fun logDebugImpression(impression: EcommerceProduct) {
        " \nIMPRESSION for index (list, position): ${impression.list}, ${impression.position}".also { log(it) }
    }

    private fun logProduct(type: String, ecommerceProduct: EcommerceProduct) {
        "$type:\n $ecommerceProduct".also { log(it) }
    }

    /**
     * Every debug message goes to Timber and, when enabled, to a toast.
     */
    private fun log(msg: String) {
        showToast(msg)
        Timber.d(msg)
    }

    private fun showToast(log: String) {
        if (showEcommerceToast) {
            // Posting to the main looper lets this run from any thread, since a Toast needs a
            // thread with a looper.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, log, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Always sets id, name, brand, variant and position, and sets category and each custom
     * dimension only when it is not null, so absent values stay out of the hit.
     */
    private fun buildProductFromItem(eCommerceProductItem: EcommerceProduct): Product {
        return Product()
            .setId(eCommerceProductItem.id)
            .setName(eCommerceProductItem.name)
            .setBrand(eCommerceProductItem.brand)
            .setVariant(eCommerceProductItem.variant)
            .setPosition(eCommerceProductItem.position)
            .apply {
                eCommerceProductItem.category?.let { setCategory(it) }
                eCommerceProductItem.dimension37?.let {
                    setCustomDimension(GaCustomDimension.ECOMMERCE_DIMENSION37.index, it)
                }
                eCommerceProductItem.dimension38?.let {
                    setCustomDimension(GaCustomDimension.ECOMMERCE_DIMENSION38.index, it)
                }
                eCommerceProductItem.dimension39?.let {
                    setCustomDimension(GaCustomDimension.ECOMMERCE_DIMENSION39.index, it)
                }
                eCommerceProductItem.dimension42?.let {
                    setCustomDimension(GaCustomDimension.ECOMMERCE_DIMENSION42.index, it)
                }
            }

    }
}
