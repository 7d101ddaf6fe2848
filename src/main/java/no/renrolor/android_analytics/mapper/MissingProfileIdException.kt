/*
 * Thrown by NetworkBodyBuilder when no profile is available, wrapping the given cause.
 */
package no.renrolor.android_analytics.mapper

class MissingProfileIdException(throwable: Throwable) : Exception(throwable)
