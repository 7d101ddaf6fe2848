/*
 * Builds a query-string style body from the current profile, the stored cid, app info, a timestamp
 * and caller-supplied event pairs. The profile supplier is called on each build, and a null result
 * throws MissingProfileIdException before storage is read.
 */
package no.renrolor.android_analytics.mapper

import no.renrolor.android_analytics.model.ProfileId
import no.renrolor.android_analytics.storage.AnalyticsStorage
import no.renrolor.android_analytics.time.TimestampProvider

class NetworkBodyBuilder(
    private val analyticsStorage: AnalyticsStorage,
    private val profileId: () -> ProfileId?,
    private val appInfo: AppInfo,
    private val timestampProvider: TimestampProvider
) {
    @Throws(MissingProfileIdException::class)
    suspend fun build(events: Map<String, String>): String {
        val profile: ProfileId = profileId.invoke()
            ?: throw MissingProfileIdException(Throwable("Profile is null"))

        // Keys have '&' stripped so they cannot break the query string
        val encodedEvents = events.map { "${it.key.replace("&", "")}=${it.value}" }
            .joinToString(separator = "&")
            .let { if (it.isEmpty()) "" else "&$it" }

        // Event pairs follow av. For example, {"x&y" to "1", "z" to "2"} ends the string with
        // &xy=1&z=2, and an empty map ends it at av.
        return "nrkUserId=${profile.id}&cid=${analyticsStorage.getAnalyticsCid()}&aid=${appInfo.appId}&an=${appInfo.appName}&ts=${timestampProvider.getTimestamp()}&av=${appInfo.appVersion}$encodedEvents"
    }
}
