/*
 * Part of the stand-in for the Snowplow tracker SDK: the tracker, which logs what it would send.
 */
package com.snowplowanalytics.snowplow.controller

import android.util.Log
import com.snowplowanalytics.snowplow.event.Event
import org.json.JSONObject
import java.util.UUID

class TrackerController(val namespace: String, val endpoint: String) {

    /** Sends [event] to the collector (here: the log) and returns the event's id. */
    fun track(event: Event): UUID {
        val id = UUID.randomUUID()
        val payload = JSONObject(event.payload() + mapOf("eid" to id.toString(), "tna" to namespace))
        if (event.entities.isNotEmpty()) {
            payload.put("co", event.entities.map { JSONObject(mapOf("schema" to it.schema, "data" to JSONObject(it.data))) })
        }
        Log.i("Snowplow", "$endpoint $payload")
        return id
    }
}
