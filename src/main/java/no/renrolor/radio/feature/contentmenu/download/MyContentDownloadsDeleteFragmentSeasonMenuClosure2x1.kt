/*
 * On invoke, launches a coroutine in the supplied scope that removes one season, identified by
 * both series and season links, from downloads, then dismisses the fragment.
 */
package no.renrolor.radio.feature.contentmenu.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MyContentDownloadsDeleteFragmentSeasonMenuClosure2x1(
    private val scope: CoroutineScope,
    private val fragment: MyContentDownloadsDeleteFragment,
    private val argument: MyContentDownloadsDeleteArgument.Season,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            fragment.downloadService.removeSeasonFromDownload(argument.seriesLink, argument.seasonLink)
            fragment.dismiss()
        }
    }
}
