package no.renrolor.innlogging.core.util

import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

/** Runs a request; a failure (network, HTTP status, parsing) is logged with [errorMessage] and answered by [onError]. */
suspend fun <T> tryCatchRetrofit(
    errorMessage: String,
    block: suspend () -> T,
    onError: suspend (Exception) -> T,
): T {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e, errorMessage)
        onError(e)
    }
}
