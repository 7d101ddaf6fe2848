/*
 * Holds a page version string, with a fallback instance named default.
 */
package no.renrolor.radio.library.repositories.pageversion

data class PageVersionDto(
    val pageVersion: String,
) {
    companion object {
        val default = PageVersionDto("defaultvalue")
    }
}
