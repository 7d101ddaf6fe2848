package no.renrolor.radio.library.playerinterface.models

/** Whether the playing channel has an active poll. */
sealed class PollEvent

data object ActivePollEvent : PollEvent()

data object NoPollEvent : PollEvent()
