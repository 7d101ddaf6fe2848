package no.renrolor.android_analytics.storage

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

private const val CID = "ANALYTICS_CID"

class AnalyticsStorage(private val sharedPrefs: SharedPreferences) {

    /**
     * Gets the cid that are used for analytics.
     * If it is not set create a new uuid.
     */
    suspend fun getAnalyticsCid(): String = withContext(Dispatchers.IO) {
        var cid = sharedPrefs.getString(CID, null)

        // Only the first call generates an id, and later calls reuse the stored one.
        if (cid == null) {
            cid = UUID.randomUUID().toString()
            // commit() writes synchronously, so the new id is persisted before it is returned.
            sharedPrefs.edit().putString(CID, cid).commit()
        }
        cid
    }
}
