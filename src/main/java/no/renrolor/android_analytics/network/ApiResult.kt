/*
 * Sealed result type: either a Success holding a value, or an Error holding the throwable that
 * caused it.
 */
package no.renrolor.android_analytics.network

import android.annotation.SuppressLint

@SuppressLint("BanSealedForSerialization")
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    data class Error(val throwable: Throwable) : ApiResult<Nothing>()
}
