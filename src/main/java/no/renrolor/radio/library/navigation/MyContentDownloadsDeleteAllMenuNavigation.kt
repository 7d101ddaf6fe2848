package no.renrolor.radio.library.navigation

/** Asks whether to delete all downloads. */
data object MyContentDownloadsDeleteAllMenuNavigation : Navigation()
