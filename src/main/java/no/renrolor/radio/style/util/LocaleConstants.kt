package no.renrolor.radio.style.util

import java.util.Locale

object LocaleConstants {
    /** Norwegian bokmål, the language of the app's dates and durations. */
    val NORWEGIAN_LOCALE: Locale = Locale("nb", "NO")
}
