/*
 * Kinds of player view the controller can show: live, on demand or none.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

enum class PlayerViewType {
    LIVE,

    ONDEMAND,

    NONE,
    ;
}
