package no.renrolor.radio.library.devloperhelper.ext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits a value, then drops the values that come within [windowDurationMillis] after it. */
fun <T> Flow<T>.throttleFirst(windowDurationMillis: Long): Flow<T> = flow {
    var windowStart = 0L
    collect { value ->
        val now = System.currentTimeMillis()
        if (windowStart == 0L || now - windowStart >= windowDurationMillis) {
            windowStart = now
            emit(value)
        }
    }
}
