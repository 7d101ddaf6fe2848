/*
 * Lists the three stream kinds a PlaybackData can declare.
 */
package no.renrolor.android_analytics.model

enum class StreamType{
    ONDEMAND,
    LIVE,
    EVENT
}
