package no.renrolor.innlogging.library.magic

import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope

/** Registers the network service on the port the listener is bound to. */
internal class MagicLoginHandlerRegisterNetworkServiceClosure2x1x1(
    private val handler: MagicLoginHandler,
    private val listener: ServerSocket,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.registerService(listener.localPort)
    }
}
