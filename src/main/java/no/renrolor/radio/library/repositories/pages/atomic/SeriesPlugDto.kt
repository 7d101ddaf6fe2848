/*
 * A page plug that opens a series. It has the fields that every AtomicPlugDto has, plus the
 * [series] itself.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

/**
 * When the JSON leaves [type] out, Moshi's generated adapter falls back to the default,
 * PlugType.Series.
 */
@JsonClass(generateAdapter = true)
data class SeriesPlugDto(
    override val id: String,
    override val type: PlugType = PlugType.Series,
    override val title: String?,
    override val tagline: String?,
    override val description: String?,
    override val accessibilityLabel: String?,
    override val image: ImageDto,
    override val backdropImage: ImageDto?,
    override val analytics: PlugAnalyticsDto,
    override val category: CategoryDto?,
    val series: SeriesDto,
) : AtomicPlugDto()
