/*
 * Holds six links for an episode entry, four declared by Links; only deleteFavourite may be null.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class EpisodeLinks(
    override val share: Link,
    override val target: Link,
    override val favourite: TemplatedLink,
    override val deleteFavourite: Link?,
    val episode: Link,
    val series: Link
) : Links
