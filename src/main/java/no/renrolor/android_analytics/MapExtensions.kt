package no.renrolor.android_analytics

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

/**
 * Takes the string/string map provided by GA and convert it to a int/string map the
 * HitBuilders expects.
 *
 * If a key contains "dimension", the key with the "dimension" prefix removed is parsed
 * as the new key. For instance, dimension5 is converted to 5.
 *
 * @return The map needed when constructing hits
 */
internal fun Map<String, String>.convertToIntGaDimensions(): ImmutableMap<Int, String> =
    persistentMapOf<Int, String>().builder().apply {
        // A key like "xdimension3" or a bare "dimension" makes toInt() throw
        // NumberFormatException. Keys without "dimension" are dropped.
        this@convertToIntGaDimensions.keys.forEach { key ->
            if (key.contains("dimension")) {
                this[key.removePrefix("dimension").toInt()] = this@convertToIntGaDimensions.getValue(key)
            }
        }
    }.build()
