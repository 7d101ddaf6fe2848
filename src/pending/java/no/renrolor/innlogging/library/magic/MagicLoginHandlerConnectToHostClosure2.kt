package no.renrolor.innlogging.library.magic

import android.net.nsd.NsdServiceInfo
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Connects to a discovered host and asks it for the verification url; failures are only logged. */
internal class MagicLoginHandlerConnectToHostClosure2(
    private val serviceInfo: NsdServiceInfo,
    private val handler: MagicLoginHandler,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            Socket(serviceInfo.host, serviceInfo.port).use {
                handler.getVerificationUrlFromHostAndVerify(it)
            }
        } catch (exception: Exception) {
            Timber.d("Error while listening for host $exception")
        }
    }
}
