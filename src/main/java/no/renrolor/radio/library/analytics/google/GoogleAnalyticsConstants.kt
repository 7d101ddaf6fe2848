/*
 * Holds string values for logged-in state and for whether a personal event was sent.
 */
package no.renrolor.radio.library.analytics.google

const val DIMENSION_VALUE_LOGGED_IN = "1"
const val DIMENSION_VALUE_NOT_LOGGED_IN = "0"

const val DIMENSION_VALUE_NOT_SENT_PERSONAL_EVENT = "0"
const val DIMENSION_VALUE_SENT_PERSONAL_EVENT = "1"
