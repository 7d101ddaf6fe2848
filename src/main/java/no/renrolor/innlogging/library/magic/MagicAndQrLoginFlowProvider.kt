package no.renrolor.innlogging.library.magic

import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** What happens in a magic (nearby device) or QR login, for the screens that follow it. */
class MagicAndQrLoginFlowProvider {
    val onMagicOrQrError = MutableSharedFlow<Exception>()
    val magicOrQrLoginCompleteFlow = MutableSharedFlow<Unit>()
    val nextStepFlow = MutableSharedFlow<NextStep>()
    val magicLoginHostDiscoveredFlow = MutableStateFlow<NsdServiceInfo?>(null)
}
