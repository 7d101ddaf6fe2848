/*
 * Describes an article plug as a CrossDomainPlugDto. Its type defaults to Article, the JSON key
 * _links maps to links, and isFavourite is the only nullable field.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleCrossDomainPlugDto(
  override val type: CrossDomainPlugType = CrossDomainPlugType.Article,
  override val contentId: String,
  override val title: String,
  override val description: String,
  override val accessibilityLabel: String,
  override val targetSourceMedium: TargetSourceMedium,
  override val labels: List<String>,
  override val image: Image,
  override val analytics: Analytics,
  override val fargerik: Fargerik,
  override val isFavourite: Boolean?,
  @Json(name = "_links") override val links: ArticleLinks
) : CrossDomainPlugDto
