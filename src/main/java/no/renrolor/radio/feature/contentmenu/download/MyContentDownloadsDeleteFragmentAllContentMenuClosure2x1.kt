/*
 * Launches a coroutine in the given scope that removes all downloads, then dismisses the fragment.
 */
package no.renrolor.radio.feature.contentmenu.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MyContentDownloadsDeleteFragmentAllContentMenuClosure2x1(
    private val scope: CoroutineScope,
    private val fragment: MyContentDownloadsDeleteFragment,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            fragment.downloadService.removeAllDownloads()
            // If removal throws, this is skipped.
            fragment.dismiss()
        }
    }
}
