package no.renrolor.radio.library.repositories.series.offline.db

/**
 * A series or podcast ([selfLink]) of downloaded episodes; an [SeriesType.Umbrella] one shows its
 * downloads by season, the seasons of [seasonLinks].
 */
data class OfflineSeriesDb(
    val seriesId: String,
    val selfLink: String,
    val seriesTitle: String,
    val seriesType: SeriesType,
    val image: ImageDb?,
    val squareImage: ImageDb?,
    val seasonLinks: SeasonLinksDb?,
) {
    enum class SeriesType { Series, Umbrella }

    data class ImageDb(val url: String)

    data class SeasonLinksDb(val seasons: List<SeasonLinkDb>)

    data class SeasonLinkDb(val href: String, val name: String, val title: String)
}
