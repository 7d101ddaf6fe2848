package no.renrolor.innlogging.library.magic

import timber.log.Timber

/** Logs an error raised while verifying. */
internal class MagicLoginHandlerVerifyClosure3 : suspend (Exception) -> Unit {
    override suspend fun invoke(exception: Exception) {
        Timber.d("Error while verifying magic login $exception")
    }
}
