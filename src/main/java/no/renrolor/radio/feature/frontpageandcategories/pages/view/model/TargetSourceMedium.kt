/*
 * Declares three plain constants, Radio, Tv and Nrkno, with no extra data.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

enum class TargetSourceMedium {
    Radio,
    Tv,
    Nrkno,
}
