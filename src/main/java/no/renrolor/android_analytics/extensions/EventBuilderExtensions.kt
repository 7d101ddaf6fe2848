/*
 * Copies map entries onto an event builder as custom dimensions. Each entry's number is taken from
 * the text after "dimension" in its key.
 */
package no.renrolor.android_analytics.extensions

import com.google.android.gms.analytics.HitBuilders

internal fun HitBuilders.EventBuilder.addCustomDimensionsToBuilder(map: Map<String, String>) {
    map.forEach { entry ->
        entry.key.runCatching {
            // For example, "dimension5" gives index 5. A key without "dimension" is parsed whole,
            // and entries that don't parse are skipped.
            substringAfter("dimension").toInt()
        }.getOrNull()?.let {
            setCustomDimension(it, entry.value)
        }
    }
}
