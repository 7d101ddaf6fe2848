/*
 * Holds one plug's load outcome: either the fetched plug data or, on failure, the requested
 * action, each tagged with its plugRef.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.library.repositories.pages.atomic.AtomicPlugDto

sealed interface Plug {
    data class Success(val plug: AtomicPlugDto, val plugRef: String) : Plug
    data class Error(val plugRef: String, val action: Action) : Plug
}
