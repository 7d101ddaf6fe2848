/*
 * Moshi adapters that convert JSON strings to and from Joda DateTime, Period and Duration. Each
 * pair writes the same ISO 8601 form that it reads.
 */
package no.renrolor.radio.library.repositories

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Period

/** Moshi adapters for the API's ISO 8601 times ("2024-01-05T10:00:00Z") and durations ("PT1M30S"). */
object JodaTimeAdapters {
    /**
     * Malformed text makes parse throw, and the exception propagates out of the JSON read.
     */
    @FromJson
    fun dateTimeFromJson(value: String): DateTime = DateTime.parse(value)

    @ToJson
    fun dateTimeToJson(value: DateTime): String = value.toString()

    @FromJson
    fun periodFromJson(value: String): Period = Period.parse(value)

    @ToJson
    fun periodToJson(value: Period): String = value.toString()

    /**
     * A Duration is read through Period, so PT1M30S becomes 90000 ms. toStandardDuration throws
     * for periods that contain months or years.
     */
    @FromJson
    fun durationFromJson(value: String): Duration = Period.parse(value).toStandardDuration()

    /**
     * The value is written back through toPeriod, so 90000 ms comes out as PT1M30S.
     */
    @ToJson
    fun durationToJson(value: Duration): String = value.toPeriod().toString()
}
