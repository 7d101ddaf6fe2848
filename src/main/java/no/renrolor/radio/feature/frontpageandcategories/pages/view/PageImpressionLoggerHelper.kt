/*
 * Turns UI-layer plug analytics data into ImpressionablePlug objects for the analytics library.
 * Both entry points take a plug's impression data and build a result only when it is an
 * ImpressionablePlugUi. Two private mappers fill in the nested content and section parts. Any
 * other value yields null, so callers must handle a missing impression.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionablePlugUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.library.analytics.impression.model.ImpressionableContent
import no.renrolor.radio.library.analytics.impression.model.ImpressionablePlug
import no.renrolor.radio.library.analytics.impression.model.ImpressionableSection

object PageImpressionLoggerHelper {
    fun createImpression(plug: ContentPlug): ImpressionablePlug? {
        // ContentPlug exposes this data as impression, while AtomicContentPlug in the overload
        // below uses analytics. A value that is not an ImpressionablePlugUi, null included,
        // returns null.
        return when (val impression = plug.impression) {
            is ImpressionablePlugUi -> ImpressionablePlug(
                content = mapContent(impression),
                imageId = impression.imageId,
                recommendationId = impression.recommendationId,
                section = mapSection(impression),
                plugIndex = impression.plugIndex,
                styling = impression.styling,
                title = impression.title
            )
            else -> null
        }
    }

    /**
     * Builds the same fields as the ContentPlug overload, so any field added to the impression
     * must be added in both places.
     */
    fun createImpression(plug: AtomicContentPlug): ImpressionablePlug? {
        return when (val impression = plug.analytics) {
            is ImpressionablePlugUi -> ImpressionablePlug(
                content = mapContent(impression),
                imageId = impression.imageId,
                recommendationId = impression.recommendationId,
                section = mapSection(impression),
                plugIndex = impression.plugIndex,
                styling = impression.styling,
                title = impression.title
            )
            else -> null
        }
    }

    /**
     * Groups the flat contentId, contentKind and contentSource fields into the nested content
     * object.
     */
    private fun mapContent(impressionablePlugUi: ImpressionablePlugUi) = ImpressionableContent(
        id = impressionablePlugUi.contentId,
        kind = impressionablePlugUi.contentKind,
        source = impressionablePlugUi.contentSource
    )

    /**
     * Likewise gathers sectionId, sectionIndex and sectionName into the section object, so both
     * overloads report the section the same way.
     */
    private fun mapSection(impressionablePlugUi: ImpressionablePlugUi) = ImpressionableSection(
        id = impressionablePlugUi.sectionId,
        index = impressionablePlugUi.sectionIndex,
        name = impressionablePlugUi.sectionName
    )
}
