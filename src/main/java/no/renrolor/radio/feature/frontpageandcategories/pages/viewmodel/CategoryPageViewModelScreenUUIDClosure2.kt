/*
 * Supplies a fresh random UUID on every call, as a function object.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel

import java.util.UUID

object CategoryPageViewModelScreenUUIDClosure2 : () -> UUID {
    override fun invoke(): UUID = UUID.randomUUID()
}
