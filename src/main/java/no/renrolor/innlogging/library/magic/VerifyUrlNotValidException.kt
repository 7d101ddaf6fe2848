/*
 * Emitted on the error flow when a verification URL fails validation.
 */
package no.renrolor.innlogging.library.magic

class VerifyUrlNotValidException : IllegalArgumentException()
