/*
 * Pair of URLs emitted to move the user to the next login page.
 */
package no.renrolor.innlogging.library.magic

data class NextStep(val nextStepUrl: String, val abortUrl: String?)
