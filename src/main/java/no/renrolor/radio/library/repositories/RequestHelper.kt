package no.renrolor.radio.library.repositories

import java.io.IOException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs a request and wraps its outcome in a [DataResult]: an unreachable server gives
 * [DataResult.Error.NoNetwork], an error answer [DataResult.Error.AppError] with its status code.
 */
class RequestHelper {

    suspend fun <T> tryRequest(request: suspend () -> T): DataResult<T> =
        try {
            val result = request()
            if (result is Response<*> && !result.isSuccessful) {
                DataResult.Error.AppError(HttpException(result), result.code())
            } else {
                DataResult.Success(result)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            DataResult.Error.AppError(e, e.code())
        } catch (e: IOException) {
            DataResult.Error.NoNetwork(e)
        } catch (e: Exception) {
            DataResult.Error.AppError(e)
        }
}
