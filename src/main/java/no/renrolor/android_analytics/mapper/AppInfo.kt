package no.renrolor.android_analytics.mapper

internal data class AppInfo(
    val appId: String,
    val appVersion: String,
    val appName: String,
)
