/*
 * Lets one device get a login from another over the local network. One side opens a server socket
 * on a free port, advertises it as a DNS-SD service and answers one handshake with a verification
 * URL. The other side discovers and resolves that service, connects, sends a JSON request and
 * reads back the URL. It checks the URL against the configured base host and calls the verify API,
 * which either completes login (200) or yields a next-step page (202). Outcomes reach the rest of
 * the app only as emissions on the flow provider's flows.
 */
package no.renrolor.innlogging.library.magic

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Build

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.ServerSocket
import java.net.Socket

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import no.renrolor.innlogging.core.util.UrlHelper
import no.renrolor.innlogging.core.util.tryCatchRetrofit

import retrofit2.Response

import timber.log.Timber

/**
 * These are the only verify status codes acted on; any other code falls through with nothing
 * emitted.
 */
private const val RESPONSE_CODE_200 = 200
private const val RESPONSE_CODE_202 = 202

internal class MagicLoginHandler (
    private val nsdManager: NsdManager,
    private val networkServiceDiscListener: MagicDiscoveryListener,
    private val magicApi: MagicApi,
    private val magicParser: MagicParser,
    private val magicAndQrLoginFlowProvider: MagicAndQrLoginFlowProvider,
    private val loginUrlHandler: UrlHelper,
) {
    /**
     * Holds the name the system reported when registration succeeded.
     */
    private var serviceName: String = ""


    /**
     * Every service the discovery listener hands back as resolved is connected to. The hookup is
     * done at construction, so it is in place before discover can be called.
     */
    init{
        networkServiceDiscListener.registerOnServiceResolvedCallback {
            connectToHost(it)
        }

    }

    /**
     * This same instance must be passed to unregisterService later, because NsdManager identifies
     * a registration by its listener.
     */
    private val networkServiceRegListener = object : NsdManager.RegistrationListener {

        override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            Timber.d("Service unregistration failed ($errorCode): ${serviceInfo.serviceType}")
        }

        override fun onServiceUnregistered(serviceInfo: NsdServiceInfo?) {
            Timber.d("Service service unregistered $serviceInfo")
        }

        override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            Timber.d("Service registration failed ($errorCode): ${serviceInfo.serviceType}")
        }

        // The reported name can differ from the requested Build.MODEL when another service on the
        // network already uses that name.
        override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
            serviceName = serviceInfo.serviceName
        }
    }

    /**
     * Runs on the IO dispatcher because connecting and reading block. Any exception, such as a
     * refused connection or malformed JSON, is only logged, and use closes the socket either way.
     */
    private suspend fun connectToHost(serviceInfo: NsdServiceInfo) {
        withContext(Dispatchers.IO) {
            try {
                Socket(serviceInfo.host, serviceInfo.port).use { socket ->
                    getVerificationUrlFromHostAndVerify(socket)
                }
            } catch (exception: Exception) {
                Timber.d("Error while listening for host $exception")
            }
        }
    }

    /**
     * This is the client half of the exchange: one request line out, one reply line in. The
     * newline on the request matters because the peer reads it with readLine.
     */
    internal suspend fun getVerificationUrlFromHostAndVerify(socket: Socket) {
        val writer = PrintWriter(socket.getOutputStream(), true)
        val request = magicParser.createActivationParamRequest()
        Timber.d("Sending request: $request")
        writer.write("$request\n")
        // PrintWriter's auto-flush applies only to println, printf and format, not write, so this
        // flush is what actually sends the request.
        writer.flush()

        BufferedReader(InputStreamReader(socket.getInputStream())).use { readerInstance ->
            val response = readerInstance.readLine()
            // A null line or JSON without body.verificationApiUrl throws here. That skips
            // stopServiceDiscovery below and ends in connectToHost's catch.
            val verificationUrl = magicParser.getVerificationUrlFromResponse(response)

            // For example, https on the base URL's host passes, while http on the same host, or
            // https on another host, fails.
            if (magicParser.isVerificationUrlValid(verificationUrl)) {
                verify(verificationUrl)
            } else {
                magicAndQrLoginFlowProvider.onMagicOrQrError.emit(VerifyUrlNotValidException())
                Timber.d("Verification url is not valid $verificationUrl")
            }
            //Stop discovery since we already fetched a verificationUrl
            stopServiceDiscovery()
        }
    }

    /**
     * When the TV have gotten back a verification url we will call the api again with this link and receive either a
     * 1. 200, profile gets logged in on the TV
     * 2. 202, user need to navigate to the verify page on phone to login.
     */
    private suspend fun verify(verificationApiUrl: String) {

        // Delegates to verifyUrl through tryCatchRetrofit. The onError handler only logs and emits
        // nothing on the flows.
        tryCatchRetrofit(
            errorMessage = "Error while magic",
            block = { verifyUrl(verificationApiUrl) },
            onError = { Timber.d("Error while verifying magic login $it") }
        )
    }

    suspend fun verifyUrl(verificationApiUrl: String) {
        val result = magicApi.verify(verificationApiUrl)
        if (result.code() == RESPONSE_CODE_200) {

            Timber.d("TV was logged in OK.")
            magicAndQrLoginFlowProvider.magicOrQrLoginCompleteFlow.emit(Unit)
        }
        else if (result.code() == RESPONSE_CODE_202) {
            // A 202 means login must continue on a page the user opens, so the body's URLs are
            // handed on.
            handleNextStepUrl(result)
        }
    }

    /**
     * Emits on GlobalScope because this function is not suspending, so the emission is not tied to
     * the caller's coroutine. Nothing is emitted when the body or its nextStepUrl is null. A null
     * abortUrl is parsed as an empty string before the close-webview exit URL is added.
     */
    private fun handleNextStepUrl(result: Response<VerifyResponse>) {
        val verifyResponse = result.body()
        verifyResponse?.nextStepUrl?.let {
            GlobalScope.launch {
                magicAndQrLoginFlowProvider.nextStepFlow.emit(
                    NextStep(
                        nextStepUrl = loginUrlHandler.parseAndAddParams(it).toString(),
                        abortUrl = loginUrlHandler.addCloseWebViewExitUrl(loginUrlHandler.parseAndAddParams(verifyResponse.abortUrl ?: "").toString())
                    )
                )
            }
        }
    }

    /**
     * This is the server half: port 0 lets the OS pick a free port, which is then advertised.
     * Exactly one client is accepted per call, after which the server socket is closed.
     */
    suspend fun registerNetworkService(verificationApiUrl: String) {
        withContext(Dispatchers.IO) {

            try {
                ServerSocket(0).use { socketInstance ->
                    Timber.d("Connected to socket: $socketInstance ${socketInstance.localPort}")

                    // Advertise the socket's port so that other devices can discover the service.
                    launch {
                        // The port is only known once the socket is bound, so registration has to
                        // come after the ServerSocket is created.
                        registerService(socketInstance.localPort)
                    }

                    // Close the server socket if the caller goes away while waiting for a client.
                    val closeOnCancel = launch(start = CoroutineStart.UNDISPATCHED) {
                        // Started UNDISPATCHED so this try is entered before accept blocks.
                        // Blocking accept ignores coroutine cancellation, so closing the socket
                        // here is what unblocks it; accept then throws, and the outer catch logs
                        // it.
                        try {
                            awaitCancellation()
                        } finally {
                            socketInstance.close()
                        }
                    }

                    try {
                        socketInstance.accept().use { socket ->
                            listenForClient(socket, verificationApiUrl)
                        }
                    } finally {
                        // Cancelling this child once accept returns also closes the server socket.
                        // Without it, withContext would wait forever for the awaitCancellation
                        // child.
                        closeOnCancel.cancel()
                    }
                }
            } catch (e: Exception) {
               Timber.d("Error while magic $e")
            }
        }
    }

    /**
     * Reads exactly one line. An invalid handshake closes the connection with no reply, and a null
     * line throws at isHandshakeValid, which registerNetworkService catches. The reply carries no
     * trailing newline, so a peer reading by line gets it when the connection closes.
     */
    private fun listenForClient(socket: Socket, verificationApiUrl: String) {
        BufferedReader(InputStreamReader(socket.getInputStream())).use { readerInstance ->
            val handshake = readerInstance.readLine()

            Timber.d("Received possible handshake: $handshake")
            if (!magicParser.isHandshakeValid(handshake)) {
                Timber.d("Handshake was invalid $handshake")
                return
            }

            val validationResponse = magicParser.createVerificationResponse(verificationApiUrl)
            val writer = PrintWriter(socket.getOutputStream(), true)
            Timber.d("Sending response: $validationResponse")
            writer.write(validationResponse.toString())
            writer.flush()
        }
    }

    /**
     * Registration completes asynchronously; success or failure arrives on
     * networkServiceRegListener.
     */
    internal fun registerService(servicePort: Int) {
        val serviceInfo = NsdServiceInfo().apply {
            serviceName = Build.MODEL
            serviceType = "_nrk-login._tcp."
            port = servicePort
        }
        nsdManager.registerService(
            serviceInfo,
            NsdManager.PROTOCOL_DNS_SD,
            networkServiceRegListener,
        )
    }

    /**
     * NsdManager throws IllegalArgumentException for a listener it does not know, which is treated
     * here as nothing to unregister.
     */
    fun unregisterNetworkService() {
        try {
            nsdManager.unregisterService(networkServiceRegListener)
        } catch(e: IllegalArgumentException) {
            Timber.d("Service not registered")
        }
    }

    /**
     * The discovered-host flow is cleared even when stopping discovery throws and is caught.
     */
    fun stopServiceDiscovery() {
        try {
            nsdManager.stopServiceDiscovery(networkServiceDiscListener)
        } catch (e: IllegalArgumentException) {
            // Just print error, we will assume that no listener is registered
            Timber.d("assuming that no listener is registered. Ex: $e")
        } catch (e: java.lang.ArrayIndexOutOfBoundsException) {
            Timber.d("stopServiceDiscovery. Ex: $e")
        }

        // Clean up discovered info when we stop discovery
        magicAndQrLoginFlowProvider.magicLoginHostDiscoveredFlow.value = null
    }

    fun discover() {
        // The guard keeps a second discovery from being started with the same listener, which
        // NsdManager rejects.
        if (!networkServiceDiscListener.isDiscovering) {
            Timber.d("Trying to discover service")
            nsdManager.discoverServices("_nrk-login._tcp.", NsdManager.PROTOCOL_DNS_SD,
                networkServiceDiscListener)
        } else {
            Timber.d("Discover service already started")
        }
    }

    fun continueMagicLogin() {
        // Does nothing until a service has been discovered. Resolution results arrive on the
        // listener's networkServiceResListener.
        val discoveredServiceInfo = networkServiceDiscListener.getDiscoveredServiceInfo()
        if (discoveredServiceInfo != null) {
            try {
                nsdManager.resolveService(discoveredServiceInfo, networkServiceDiscListener.networkServiceResListener)
            } catch (e: IllegalArgumentException) {
                Timber.d("Illegal Argument: Assuming that service is already registered. Ex: $e ")
            }
        }
    }
}
