/*
 * Groups a standalone program's links: the four overridden from Links plus program; only
 * deleteFavourite may be null.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StandaloneProgramLinks(
    override val share: Link,
    override val target: Link,
    override val favourite: TemplatedLink,
    override val deleteFavourite: Link?,
    val program: Link,
) : Links
