package no.renrolor.radio.library.analytics

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The hits that Google Analytics has stored for dispatch, oldest first, each as its parameters
 * (t, ec, ea, cd8, pa ...). Waits up to [timeoutMs] for at least [count] of them.
 */
fun gaHits(count: Int = 1, timeoutMs: Long = 5000): List<Map<String, String>> {
    val deadline = System.currentTimeMillis() + timeoutMs
    var hits = readHits()
    while (hits.size < count && System.currentTimeMillis() < deadline) {
        // Runs the tasks queued on the main looper so that work posted there can move on between
        // reads.
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
        hits = readHits()
    }
    return hits
}

private fun readHits(): List<Map<String, String>> {
    val file = RuntimeEnvironment.getApplication().getDatabasePath("google_analytics_v4.db")
    // Until the first hit is stored the database file does not exist, and that counts as no hits.
    if (!file.exists()) return emptyList()
    return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        runCatching {
            db.rawQuery("select hit_string from hits2 order by hit_id", null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }
                    .map { hit -> Uri.parse("?$hit").let { uri -> uri.queryParameterNames.associateWith { uri.getQueryParameter(it)!! } } }
                    .toList()
            }
        }.getOrDefault(emptyList())
    }
}
