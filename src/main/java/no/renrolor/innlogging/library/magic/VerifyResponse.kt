/*
 * Body of a 202 verify reply; either URL may be absent.
 */
package no.renrolor.innlogging.library.magic

data class VerifyResponse(val nextStepUrl: String?, val abortUrl: String?)
