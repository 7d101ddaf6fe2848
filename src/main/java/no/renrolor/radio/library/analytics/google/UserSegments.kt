/*
 * Wraps segment text; nonEmptyValue returns null when it is empty or whitespace-only.
 */
package no.renrolor.radio.library.analytics.google

@JvmInline
value class UserSegments(private val userSegments: String) {
    val nonEmptyValue get() = userSegments.ifBlank { null }
}
