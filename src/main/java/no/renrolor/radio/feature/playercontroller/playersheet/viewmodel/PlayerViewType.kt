/*
 * Lists the player view kinds: live, on-demand, news atom or none.
 */
package no.renrolor.radio.feature.playercontroller.playersheet.viewmodel

enum class PlayerViewType {
    LIVE,
    ONDEMAND,
    NEWS_ATOM,
    NONE,
}
