/*
 * Holds the dispatcher that repositories switch to; a caller can pass one other than
 * Dispatchers.IO.
 */
package no.renrolor.radio.library.devloperhelper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class NrkDispatchers(
    val io: CoroutineDispatcher = Dispatchers.IO,
)
