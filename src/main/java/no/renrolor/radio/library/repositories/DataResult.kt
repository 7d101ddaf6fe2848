package no.renrolor.radio.library.repositories

/**
 * The outcome of a request: its data, or why there is none.
 */
sealed class DataResult<out T> {

    data class Success<out T>(val data: T) : DataResult<T>()

    sealed class Error(open val err: Throwable, open val httpStatusCode: Int?) : DataResult<Nothing>() {
        /** The server answered with an error, or the answer could not be read. */
        data class AppError(override val err: Throwable, override val httpStatusCode: Int? = null) : Error(err, httpStatusCode)

        /** The server could not be reached. */
        data class NoNetwork(override val err: Throwable) : Error(err, null)
    }

    fun getOrNull(): T? = (this as? Success)?.data
}
