package no.renrolor.radio.library.navigation

import no.renrolor.radio.library.playerinterface.models.Playlist

/** Plays a news-atom playlist. */
data class PlayableNewsAtomNavigation(val playlist: Playlist.NewsAtom) : Navigation()
