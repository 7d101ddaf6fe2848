/*
 * Launches a coroutine in the supplied scope that deletes the download for the argument's episode
 * ID, then closes the fragment.
 */
package no.renrolor.radio.feature.contentmenu.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MyContentDownloadsDeleteFragmentEpisodeMenuClosure2x1(
    private val scope: CoroutineScope,
    private val fragment: MyContentDownloadsDeleteFragment,
    private val argument: MyContentDownloadsDeleteArgument.Episode,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            fragment.downloadService.removeDownload(argument.episodeId)
            // Reached only once removal completes.
            fragment.dismiss()
        }
    }
}
