/*
 * Part of the stand-in for the Snowplow tracker SDK: the events it tracks.
 */
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.UUID

abstract class Event {
    /** The context entities sent with the event. */
    val entities: MutableList<SelfDescribingJson> = mutableListOf()

    internal abstract fun payload(): Map<String, Any?>
}

class Structured(val category: String, val action: String) : Event() {
    var label: String? = null
    var property: String? = null

    fun label(label: String?) = apply { this.label = label }
    fun property(property: String?) = apply { this.property = property }

    override fun payload() = mapOf("e" to "se", "se_ca" to category, "se_ac" to action, "se_la" to label, "se_pr" to property)
}

class ScreenView(val name: String, val screenId: UUID? = null) : Event() {
    override fun payload() = mapOf("e" to "sv", "name" to name, "id" to screenId?.toString())
}
