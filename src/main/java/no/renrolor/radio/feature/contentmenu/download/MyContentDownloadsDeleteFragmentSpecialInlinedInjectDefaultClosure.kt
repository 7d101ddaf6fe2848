/*
 * Supplies the download service lazily: each invoke resolves it from the Koin scope of the owning
 * Android component, using the stored qualifier and parameters.
 */
package no.renrolor.radio.feature.contentmenu.download

import android.content.ComponentCallbacks
import no.renrolor.radio.library.repositories.offlinecontent.download.NrkDownloadService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class MyContentDownloadsDeleteFragmentSpecialInlinedInjectDefaultClosure(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> NrkDownloadService {
    override fun invoke(): NrkDownloadService {
        // Each call queries the owner's scope anew; a missing definition fails here, not at
        // construction.
        return owner.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
