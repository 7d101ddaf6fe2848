package no.renrolor.radio.library.repositories.mycontent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Tells the screens that show the user's favourites that they have changed. */
class MyContentGlobalEvents {
    private val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun myContentUpdateListener(): SharedFlow<Unit> = updates

    fun myContentUpdated() {
        updates.tryEmit(Unit)
    }
}
