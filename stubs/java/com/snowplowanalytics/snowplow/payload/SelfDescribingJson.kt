/*
 * Part of the stand-in for the Snowplow tracker SDK: a JSON object with the schema it follows.
 */
package com.snowplowanalytics.snowplow.payload

class SelfDescribingJson(val schema: String, val data: Map<String, Any?>)
