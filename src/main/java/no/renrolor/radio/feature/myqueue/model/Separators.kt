package no.renrolor.radio.feature.myqueue.model

/** Whether a row of a section draws a line above and below it. */
data class Separators(val top: Boolean, val bottom: Boolean)
