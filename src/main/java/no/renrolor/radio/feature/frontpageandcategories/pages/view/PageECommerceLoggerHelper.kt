/*
 * Turns the e-commerce data of visible page sections into analytics product records for impression
 * logging. createImpressions takes the plugs whose indexes appear in the index list for a plug
 * section, or the single e-commerce data of a news atom section, and passes each through
 * createProductFromPlug. That method only yields a product for ECommerceContentUi data, so other
 * data is dropped, and any other section type gives an empty list.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ECommerceContentUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ECommerceUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem
import no.renrolor.radio.library.analytics.ecommerce.model.EcommerceProduct

object PageECommerceLoggerHelper
{
    // Products follow plug order, not index-list order; for example, plugs [a, b, c] with indexes
    // [2, 0] give products for a, then c. Each plug is checked once, so duplicate indexes add no
    // duplicate products.
    fun createImpressions(section: SectionAdapterItem, sectionChildIndexList: List<Int>): List<EcommerceProduct>
    {
        val products = mutableListOf<EcommerceProduct>()
        if (section is SectionsPlugsAdapterItem) {
            section.plugs.forEachIndexed { index, plug ->
                if (sectionChildIndexList.contains(index)) {
                    val eCommercePlug = plug.ecommerce
                    createProductFromPlug(eCommercePlug)?.let { products.add(it) }
                }
            }
        } else if (section is NewsAtomSection) {
            val eCommercePlug = section.ecommerce
            createProductFromPlug(eCommercePlug)?.let { products.add(it) }
        }
        return products
    }

    fun createProductFromPlug(eCommercePlugData: ECommerceUi): EcommerceProduct?
    {
        // Fields are passed by position, so their order must match the EcommerceProduct
        // constructor's parameter order.
        return when (eCommercePlugData) {
            is ECommerceContentUi -> EcommerceProduct(
                eCommercePlugData.id,
                eCommercePlugData.name,
                eCommercePlugData.brand,
                eCommercePlugData.list,
                eCommercePlugData.position,
                eCommercePlugData.variant,
                eCommercePlugData.category,
                eCommercePlugData.dimension37,
                eCommercePlugData.dimension38,
                eCommercePlugData.dimension39,
                eCommercePlugData.dimension42
            )
            else                  -> null
        }
    }
}
