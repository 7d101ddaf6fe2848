package no.renrolor.radio.style.extensions

import no.renrolor.radio.style.util.LocaleConstants

/** The string with its first letter in upper case (Norwegian rules). */
fun String.capitalizeFirst(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(LocaleConstants.NORWEGIAN_LOCALE) else it.toString() }
