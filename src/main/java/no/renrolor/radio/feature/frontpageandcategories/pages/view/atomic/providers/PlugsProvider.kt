/*
 * Loads plugs from the atomic pages repository and keeps the latest outcome per plugRef in a state
 * flow that observers read. Each loadPlug call adds or replaces one map entry, so a failed reload
 * overwrites an earlier success.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.providers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Plug
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.library.repositories.pages.atomic.AtomicPagesRepository
import no.renrolor.radio.library.repositories.pages.atomic.AtomicPlugDto

internal class PlugsProvider(
    private val atomicPagesRepository: AtomicPagesRepository,
) {
    /**
     * Starts empty; keys are plugRefs, so each ref holds at most one entry.
     */
    private val mutablePlugsFlow = MutableStateFlow(mapOf<String, Plug>())
    val plugsFlow: StateFlow<Map<String, Plug>> = mutablePlugsFlow.asStateFlow()

    // Fetches the plug and records its outcome under plugRef; returns null on failure.
    suspend fun loadPlug(
        plugRef: String,
        action: Action,
    ): AtomicPlugDto? =
        when (val result = atomicPagesRepository.getPlug(plugRef)) {
            is DataResult.Success -> {
                // update retries its lambda on concurrent changes, so parallel loads of different
                // refs do not lose each other's entries.
                mutablePlugsFlow.update {
                    it.plus(plugRef to Plug.Success(result.data, plugRef))
                }
                result.data
            }

            is DataResult.Error -> {
                mutablePlugsFlow.update {
                    it.plus(plugRef to Plug.Error(plugRef, action))
                }
                null
            }
        }
}
