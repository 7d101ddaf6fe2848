/*
 * Retry action bound to one section: when run, it reads the section's request type and passes it
 * to the retry callback.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionRequestType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus

internal class PageSectionsColumnPageSectionsColumnClosure1x2x10(
    private val onSectionRetry: (SectionRequestType) -> Unit,
    private val section: SectionAdapterItem,
) : () -> Unit {
    override fun invoke() {
        // The cast throws unless the captured section is a SectionStatus, so this action may only
        // be built for status sections.
        onSectionRetry.invoke((section as SectionStatus).requestType)
    }
}
