/*
 * Logs a verbose teardown message whenever this no-argument callback is invoked.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import timber.log.Timber

internal object MyContentSectionProviderCreateMyContentFlowClosure1x4 : () -> Unit {
    override fun invoke() {
        Timber.v("Torn down my content provider")
    }
}
