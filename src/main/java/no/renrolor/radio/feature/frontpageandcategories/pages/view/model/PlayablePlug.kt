/*
 * A plug that carries its PlayState, whatever kind of content it is.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

interface PlayablePlug {
    val playState: PlayState
}
