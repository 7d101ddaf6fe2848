/*
 * Unwraps a nullable resource into its section list, giving null when the resource or its data is
 * absent.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel

import no.renrolor.radio.feature.search.viewmodel.Resource
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem

class CategoryPageViewModelLiveDataSectionsClosure {

    suspend operator fun invoke(resource: Resource<List<SectionAdapterItem>>?): List<SectionAdapterItem>? {
        return resource?.data
    }

}
