/*
 * On invoke, launches a coroutine in the supplied scope that removes the series named by the
 * argument's series link from downloads, then dismisses the fragment.
 */
package no.renrolor.radio.feature.contentmenu.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MyContentDownloadsDeleteFragmentSeriesMenuClosure2x1(
    private val scope: CoroutineScope,
    private val fragment: MyContentDownloadsDeleteFragment,
    private val argument: MyContentDownloadsDeleteArgument.Series,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            fragment.downloadService.removeSeriesFromDownload(argument.seriesLink)
            fragment.dismiss()
        }
    }
}
