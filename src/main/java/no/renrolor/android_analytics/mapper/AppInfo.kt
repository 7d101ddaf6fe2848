/*
 * Groups the app id, version and name that NetworkBodyBuilder puts into each body.
 */
package no.renrolor.android_analytics.mapper

data class AppInfo(
    val appId: String,
    val appVersion: String,
    val appName: String,
)
