/*
 * Integer keys for the customDimensions maps that analytics events carry. Because these are const
 * vals, their values are inlined at compile time, so changing one takes effect only in code
 * compiled afterwards.
 */
package no.renrolor.android_analytics.model

object CustomDimensionIndexes {
    const val GA_LIVE_PROGRAM_PLAYING = 1

    const val GA_SOURCE_ID = 10
    const val GA_USER_SEGMENT = 11
    const val GA_EXPERIMENT_ID = 19
    const val GA_EXPERIMENT_VARIANT = 20

    const val GA_NUM_OF_PLAYS_METRIC = 21
    const val GA_QUARTER_PLAY_TIME_METRIC = 22
    const val GA_TOT_PLAY_TIME_METRIC = 23
    const val GA_AUTO_PLAY = 24

    const val GA_NUM_OF_PLAYS_COMPLETED_METRIC = 24
    const val GA_PLAYER_TYPE = 28
    const val GA_PLATFORM = 29

    const val GA_SECTION_ID = 37
    const val GA_AB_EXPERIMENT_AND_VARIANT = 38
    const val GA_RECOMMENDATION_ALGORITHM = 39

    const val GA_USER_ID = 8
}
