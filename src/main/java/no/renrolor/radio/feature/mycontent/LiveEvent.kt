package no.renrolor.radio.feature.mycontent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/*
 * A MutableSharedFlow with replay = 0 is used, so if no one is collecting,
 * the value will be ignored.
 */
class LiveEvent<T> {
    private val channel = MutableSharedFlow<T>()

    fun subscribe(): Flow<T> = channel

    suspend fun send(value: T) {
        // emit suspends until every current collector has taken the value; with no collectors it
        // returns at once.
        channel.emit(value)
    }
}
