/*
 * Logs a debug message each time it is invoked; the resource passed in is not read, and nothing is
 * returned.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel

import no.renrolor.radio.feature.search.viewmodel.Resource
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem

import timber.log.Timber

class CategoryPageViewModelLiveDataSectionsClosure3 {

    suspend operator fun invoke(resource: Resource<List<SectionAdapterItem>>) {
        Timber.d("Updated category page")
    }

}
