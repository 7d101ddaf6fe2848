/*
 * Describes one content item and turns it into a Google Analytics ecommerce Product. Id, name,
 * brand, variant and position are always set. Category and the user-segment fields are set only
 * when non-null, and the segment fields become custom dimensions indexed by GaCustomDimension.
 */
package no.renrolor.android_analytics.model

import com.google.android.gms.analytics.ecommerce.Product

data class AnalyticsContent(
    val id: String,
    val name: String,
    val brand: String,
    val list: String,
    val position: Int,
    val variant: String,
    val category: String? = null,
    val userSegmentAnalyticsContent: UserSegmentAnalyticsContent?
) {

    fun getAsProduct(): Product = Product()
        .setId(id)
        .setName(name)
        .setBrand(brand)
        .setVariant(variant)
        .setPosition(position)
        .apply {
            // A null category leaves the product's category unset rather than empty.
            category?.let {
                setCategory(it)
            }
            // Each segment field is checked on its own, so a segment with only sectionId sets just
            // that one dimension.
            userSegmentAnalyticsContent?.let {
                it.sectionId?.let {
                    setCustomDimension(
                        GaCustomDimension.SECTION_ID.index,
                        it
                    )
                }
                it.experimentAndVariant?.let {
                    setCustomDimension(
                        GaCustomDimension.AB_EXPERIMENT_AND_VARIANT.index,
                        it
                    )
                }
                it.recommendationAlgorithm?.let {
                    setCustomDimension(
                        GaCustomDimension.RECOMMENDATION_ID.index,
                        it
                    )
                }
            }
        }
}
