/*
 * Groups three integer resource values for a channel: color, logo and logo image.
 */
package no.renrolor.radio.feature.search.v2.model

data class SearchChannelResourceInfo(
  val colorResource: Int,
  val logoResource: Int,
  val logoImage: Int
)
