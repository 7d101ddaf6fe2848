/*
 * Stand-in for the Snowplow Android tracker SDK (com.snowplowanalytics:snowplow-android-tracker),
 * which is not served. The real SDK batches each tracked event with its namespace and sends it to
 * the collector at the endpoint; this one writes each event, as the JSON it would send, to the log
 * (tag "Snowplow").
 */
package com.snowplowanalytics.snowplow

import android.content.Context
import com.snowplowanalytics.snowplow.controller.TrackerController

object Snowplow {
    fun createTracker(context: Context, namespace: String, endpoint: String): TrackerController =
        TrackerController(namespace, endpoint)
}
