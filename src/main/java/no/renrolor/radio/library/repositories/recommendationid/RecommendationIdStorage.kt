package no.renrolor.radio.library.repositories.recommendationid

import android.content.SharedPreferences

/** The id of the user's latest recommendations, given by the front page; [DEFAULT_VALUE] until one is known. */
class RecommendationIdStorage(private val preferences: SharedPreferences) {

    fun getRecommendationId(): String = preferences.getString(RECOMMENDATION_ID, null) ?: DEFAULT_VALUE

    fun setRecommendationId(recommendationId: String) {
        preferences.edit().putString(RECOMMENDATION_ID, recommendationId).apply()
    }

    private companion object {
        const val RECOMMENDATION_ID = "recommendationId"
        const val DEFAULT_VALUE = "defaultvalue"
    }
}
