/*
 * Immutable analytics event with a category, an action, an optional label and value, and custom
 * dimensions keyed by integer.
 */
package no.renrolor.android_analytics.model

import kotlinx.collections.immutable.ImmutableMap

data class GoogleAnalyticsEvent(
    val category: String,
    val action: String,
    val label: String?,
    val value: Long? = null,
    val customDimensions: ImmutableMap<Int, String>
) : AnalyticsEvent()
