package no.renrolor.radio.library.devloperhelper.ext

/** The string, or null when it is blank. */
fun String.takeUnlessBlank(): String? = takeUnless { it.isBlank() }
