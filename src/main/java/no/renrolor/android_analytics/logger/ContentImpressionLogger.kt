/*
 * Turns each ContentImpression case into an analytics event hit and sends it to two destinations.
 * log dispatches on the event subtype, and every handler starts from getBaseEventBuilder, which
 * sets custom dimensions and the content-impression category, action and label. Impressions then
 * add one impression per product, while the other cases add a single product with a product action
 * through getBaseSingleEventBuilder. Started and Completed also add dimensions from playback data.
 * Each handler then launches a coroutine on the injected scope that builds the same builder twice,
 * sending it once as an e-commerce event and once as a personal event.
 */
package no.renrolor.android_analytics.logger

import com.google.android.gms.analytics.HitBuilders.EventBuilder
import com.google.android.gms.analytics.ecommerce.ProductAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.renrolor.android_analytics.extensions.addCustomDimensionsToBuilder
import no.renrolor.android_analytics.model.AnalyticsContent
import no.renrolor.android_analytics.model.Category
import no.renrolor.android_analytics.model.ContentImpression
import no.renrolor.android_analytics.network.NrkLogger

class ContentImpressionLogger(
    private val logger: NrkLogger,
    private val scope: CoroutineScope
) {

    fun log(event: ContentImpression) {
        when (event) {
            is ContentImpression.Impression -> logView(event)
            is ContentImpression.Click -> logClick(event)
            is ContentImpression.Detail -> logDetail(event)
            is ContentImpression.Started -> logStarted(event)
            is ContentImpression.Completed -> logCompleted(event)
        }
    }

    private fun logView(event: ContentImpression.Impression) {
        val contentList = event.products

        // Folding starts from the base builder and adds each product as an impression under its
        // own list name; an empty products list yields the base event with no impressions, which
        // is still sent.
        val builder = contentList.fold(getBaseEventBuilder(EventBuilder(), event)) { acc, content ->
            acc.addImpression(content.getAsProduct(), content.list)
        }

        // The builder is built inside the coroutine, so it is read when the coroutine runs, not
        // when log returns.
        scope.launch {
            logger.logECommerceEvent(builder.build())
            logger.logPersonalEvent(builder.build())
        }
    }

    private fun logClick(event: ContentImpression.Click) {
        val content = event.product

        val builder = getBaseSingleEventBuilder(
            getBaseEventBuilder(EventBuilder(), event),
            content,
            event.productAction
        )

        scope.launch {
            logger.logECommerceEvent(builder.build())
            logger.logPersonalEvent(builder.build())
        }
    }

    private fun logStarted(event: ContentImpression.Started) {
        val content = event.product

        val builder = getBaseSingleEventBuilder(
            getBaseEventBuilder(EventBuilder(), event),
            content,
            event.productAction
        )

        // These dimensions are only added when both playbackData and its ga part are non-null;
        // otherwise the hit goes out without them.
        event.playbackData?.ga?.let {
            builder.addCustomDimensionsToBuilder(it)
        }

        scope.launch {
            logger.logECommerceEvent(builder.build())
            logger.logPersonalEvent(builder.build())
        }
    }

    private fun logCompleted(event: ContentImpression.Completed) {
        val content = event.product

        val builder = getBaseSingleEventBuilder(
            getBaseEventBuilder(EventBuilder(), event),
            content,
            event.productAction
        )

        event.playbackData?.ga?.let {
            builder.addCustomDimensionsToBuilder(it)
        }

        scope.launch {
            logger.logECommerceEvent(builder.build())
            logger.logPersonalEvent(builder.build())
        }
    }

    private fun logDetail(event: ContentImpression.Detail) {
        val content = event.product

        val builder = getBaseSingleEventBuilder(
            getBaseEventBuilder(EventBuilder(), event),
            content,
            event.productAction
        )

        scope.launch {
            logger.logECommerceEvent(builder.build())
            logger.logPersonalEvent(builder.build())
        }
    }

    private fun getBaseSingleEventBuilder(
        builder: EventBuilder,
        content: AnalyticsContent,
        productAction: String
    ): EventBuilder {
        // Adds the single product and a ProductAction named by productAction whose list is the
        // content's list; the builder is changed in place and returned for chaining.
        builder
            .addProduct(content.getAsProduct())
            .setProductAction(ProductAction(productAction).setProductActionList(content.list))
        return builder
    }

    private fun getBaseEventBuilder(
        builder: EventBuilder,
        event: ContentImpression
    ): EventBuilder {
        // Custom dimensions are optional and null skips them; each map key is used as the
        // dimension index.
        event.customDimensions?.forEach {
            builder.setCustomDimension(it.key, it.value)
        }
        return builder
            .setCategory(Category.CONTENT_IMPRESSIONS.category)
            .setAction(event.action)
            .setLabel(event.label)
    }
}
