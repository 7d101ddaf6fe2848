package no.renrolor.radio.library.navigation

/**
 * Builds navigations from catalog links (create*) or from ids (create*ById, which make the catalog
 * links).
 */
object NavigationUtil {
    private const val CATALOG = "/radio/catalog"

    /** The last path segment of [url]: the id of what it points to. */
    fun getIdFromUrl(url: String): String =
        url.substringBefore('?').trimEnd('/').substringAfterLast('/')

    fun createSeries(seriesLink: String): SeriesNavigation = SeriesNavigation(seriesLink)

    fun createSeriesById(id: String): SeriesNavigation = SeriesNavigation("$CATALOG/series/$id")

    fun createPodCast(podCastLink: String): PodcastSeriesNavigation = PodcastSeriesNavigation(podCastLink)

    fun createPodCastById(id: String): PodcastSeriesNavigation = PodcastSeriesNavigation("$CATALOG/podcast/$id")

    fun createSingleProgram(programLink: String): SingleProgramNavigation = SingleProgramNavigation(programLink)

    fun createSingleProgramById(id: String): SingleProgramNavigation =
        SingleProgramNavigation("$CATALOG/programs/$id")

    /** [seasonLink] and [podcastLink] are catalog links. */
    fun createUmbrellaSeason(seasonLink: String, podcastLink: String): UmbrellaSeasonNavigation =
        UmbrellaSeasonNavigation(seasonLink, podcastLink)

    fun createUmbrellaSeasonById(seriesId: String, seasonId: String): UmbrellaSeasonNavigation =
        UmbrellaSeasonNavigation("$CATALOG/podcast/$seriesId/seasons/$seasonId", "$CATALOG/podcast/$seriesId")

    /** [episodeId] and [seriesId] are the catalog links of the episode and its series. */
    fun createEpisode(
        episodeId: String,
        seriesId: String,
        progressPercentage: Int? = null,
        progressMilliseconds: Long? = null,
    ): EpisodeNavigation = EpisodeNavigation(episodeId, seriesId, progressPercentage, progressMilliseconds)

    fun createEpisodeById(id: String, seriesId: String): EpisodeNavigation =
        EpisodeNavigation("$CATALOG/programs/$id", "$CATALOG/series/$seriesId")

    /** [episodeId] and [podCastId] are the catalog links of the episode and its podcast. */
    fun createPodCastEpisode(
        episodeId: String,
        podCastId: String,
        progressPercentage: Int? = null,
        progressMilliseconds: Long? = null,
    ): PodCastEpisodeNavigation = PodCastEpisodeNavigation(episodeId, podCastId, progressPercentage, progressMilliseconds)

    fun createPodCastEpisodeById(episodeId: String, podcastId: String): PodCastEpisodeNavigation =
        PodCastEpisodeNavigation("$CATALOG/podcast/$podcastId/episodes/$episodeId", "$CATALOG/podcast/$podcastId")

    /** [clickLink] is the link of the category page. */
    fun createCategory(clickLink: String, title: String, scrollToTop: Boolean = true): CategoryNavigation =
        CategoryNavigation(getIdFromUrl(clickLink), title, scrollToTop)

    fun createCategoryById(pageId: String, title: String, scrollToTop: Boolean = true): CategoryNavigation =
        CategoryNavigation(pageId, title, scrollToTop)

    fun createChannelById(
        id: String,
        isLiveChannelWithDistrictExtension: Boolean = false,
        isDistrictChannel: Boolean = false,
    ): ChannelNavigation = ChannelNavigation(id, isLiveChannelWithDistrictExtension, isDistrictChannel)

    fun createPlayable(id: String, preferredPlayer: PlayerPreference = PlayerPreference.Closed): PlayableNavigation =
        PlayableNavigation(id, fullscreenPref = preferredPlayer)

    /** [initialPlayPosition] (milliseconds) is where playback starts when it has been played before. */
    fun createPlayableToggle(id: String, title: String, initialPlayPosition: Long? = null): PlayableToggleNavigation =
        PlayableToggleNavigation(id, title, initialPlayPosition)
}
