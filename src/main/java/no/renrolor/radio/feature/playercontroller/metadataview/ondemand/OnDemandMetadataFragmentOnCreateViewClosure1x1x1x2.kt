/*
 * Adapts a media id callback into a call to the view model's play-next handler for the up-next
 * countdown button.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand

import no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel.OnDemandMetadataViewModel

// Function reference to OnDemandMetadataViewModel.onPlayNextQueueCountDownButtonClick
internal class OnDemandMetadataFragmentOnCreateViewClosure1x1x1x2(private val receiver: OnDemandMetadataViewModel) :
    (String) -> Unit {
    override fun invoke(mediaId: String) {
        receiver.onPlayNextQueueCountDownButtonClick(mediaId)
    }
}
