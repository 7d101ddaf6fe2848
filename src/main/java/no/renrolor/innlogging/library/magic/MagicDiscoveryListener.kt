/*
 * Tracks network service discovery for a magic login host. The discovery callbacks keep
 * isDiscovering and the shared magicLoginHostDiscoveredFlow current: the flow holds the most
 * recently found service and is cleared when that service is lost. Resolving is separate.
 * networkServiceResListener launches the most recently registered callback on the given scope with
 * each resolved service.
 */
package no.renrolor.innlogging.library.magic

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/** Finds a nearby device that offers a magic login and, once it is resolved, hands it to the registered callback. */
internal class MagicDiscoveryListener(
    private val magicAndQrLoginFlowProvider: MagicAndQrLoginFlowProvider,
    private val scope: CoroutineScope,
) : NsdManager.DiscoveryListener {

    /**
     * Set only by NsdManager's callbacks: true after discovery starts, false after it stops or
     * fails to start.
     */
    var isDiscovering: Boolean = false
        private set

    /**
     * Null until a callback is registered, so a resolve that arrives before then is dropped.
     */
    private var onServiceResolved: (suspend (NsdServiceInfo) -> Unit)? = null

    fun registerOnServiceResolvedCallback(callback: suspend (NsdServiceInfo) -> Unit) {
        onServiceResolved = callback
    }

    /**
     * The latest found host, or null before any is found or after it is lost.
     */
    fun getDiscoveredServiceInfo(): NsdServiceInfo? = magicAndQrLoginFlowProvider.magicLoginHostDiscoveredFlow.value

    val networkServiceResListener = object : NsdManager.ResolveListener {
        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            Timber.d("Resolve failed ($errorCode): ${serviceInfo.serviceName}")
        }

        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
            // Launched in a coroutine because this override is not a suspend function, while the
            // registered callback is.
            scope.launch { onServiceResolved?.invoke(serviceInfo) }
        }
    }

    override fun onDiscoveryStarted(serviceType: String) {
        isDiscovering = true
    }

    override fun onDiscoveryStopped(serviceType: String) {
        isDiscovering = false
    }

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        Timber.d("Discovery failed ($errorCode): $serviceType")
        isDiscovering = false
    }

    /**
     * isDiscovering keeps its value, because the stop did not happen.
     */
    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
        Timber.d("Stopping discovery failed ($errorCode): $serviceType")
    }

    override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        // Each found service overwrites the last, so when two hosts are found the later one wins.
        magicAndQrLoginFlowProvider.magicLoginHostDiscoveredFlow.value = serviceInfo
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo) {
        val discovered = magicAndQrLoginFlowProvider.magicLoginHostDiscoveredFlow.value
        // Matched by service name, so losing a host other than the one held leaves the held one in
        // place.
        if (discovered?.serviceName == serviceInfo.serviceName) {
            magicAndQrLoginFlowProvider.magicLoginHostDiscoveredFlow.value = null
        }
    }
}
