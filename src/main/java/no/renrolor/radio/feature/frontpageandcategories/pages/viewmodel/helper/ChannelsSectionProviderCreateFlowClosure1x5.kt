/*
 * Logs a verbose Timber message saying the channels provider was torn down.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import timber.log.Timber

internal object ChannelsSectionProviderCreateFlowClosure1x5 : () -> Unit {
    override fun invoke() {
        Timber.v("Torn down channels provider")
    }
}
