package no.renrolor.android_analytics.logger

const val SCREEN_NAME_KEY = "cd"
