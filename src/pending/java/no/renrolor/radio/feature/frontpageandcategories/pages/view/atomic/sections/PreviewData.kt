/*
 * Builds fixed sample instances of the atomic front-page plug and section UI models, filled with
 * placeholder navigation targets, empty image lists and sample text. Private helper values feed
 * the public values, and the second private group repeats the first under new names so that each
 * public Content wrapper gets its own objects. podcastEpisodePlugFollow is derived from
 * podcastEpisodePlug by copy, and atomicSimpleSectionUiModel bundles Content, Reference and Error
 * items into one section. All of these are top-level vals whose initializers run once, top to
 * bottom, so a helper must stay above every value that reads it.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ActionUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCategoryPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicChannelPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCrossDomainPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicEpisodePlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicMyContentPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPodcastEpisodePlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPodcastPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicSimpleSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Category
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Content
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Error
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Reference
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionablePlugUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LiveState
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentData
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NoImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayState
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.TargetSourceMedium
import no.renrolor.radio.library.navigation.CategoriesNavigation
import no.renrolor.radio.library.navigation.ChannelNavigation
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.ExternalBrowserNavigation
import no.renrolor.radio.library.navigation.FavouriteMenuNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationMenuMyPage
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.PodcastSeriesNavigation
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.navigation.SeriesNavigation
import no.renrolor.radio.library.navigation.SubmissionNavigation
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

/**
 * Empty image lists, so a plug built from these has no teaser image to load; the small and full
 * teaser slots of the channel wrapper each get their own list.
 */
private val backgroundImage = emptyList<ImageLoader.Image>()
private val imagePreview1 = emptyList<ImageLoader.Image>()
/**
 * Placeholder series target with empty id and title and no action; it is nested in
 * episodeNavigation, which is why it is declared before it.
 */
private val seriesNavigation = SeriesNavigation(id = "", title = "", action = null)
private val episodeNavigation = EpisodeNavigation(
    id = "",
    title = "",
    series = seriesNavigation
)

/**
 * Menu target for the download options slot, typed as a podcast episode and referred from the
 * front page, with empty ids.
 */
private val downloadOptionsMenuNavigation = EpisodeMenuNavigation(
    id = "",
    referrer = MenuNavigation.Referrer.Frontpage,
    episodeId = "",
    type = EpisodeType.Podcast,
)

/**
 * NoImpressionableUi fills the impression slot, so these sample plugs carry no impression data,
 * unlike the cross-domain plug in the section, which builds an ImpressionablePlugUi.
 */
private val impressionableUi = NoImpressionableUi

/**
 * Play state at 0 percent progress with the playing button state; playId is "123" while the toggle
 * navigation in ActionSystemPlay has an empty id.
 */
private val playState = PlayState(
    progressInPercents = 0,
    playButtonStateUI = PlayButtonStateUI.PlayPlayingUI,
    playId = "123"
)

/**
 * UI-level play action; PlayableToggleNavigation gets id by name and its second argument by
 * position, which Kotlin accepts only because that argument sits in its declared slot.
 */
private val ActionSystemPlay = ActionUi.ActionNavigationUi.Play(
    PlayableToggleNavigation(id = "", ""),
    playState,
    isLive = false,
    summary = null
)

/**
 * Wraps a channel plug in Content; the wrapper's Action.Play matches the ActionUi play inside it,
 * and each Content built in this file pairs matching kinds (Play with Play, Submit with Submit,
 * None with None). The plug is marked CurrentlyLive while its play action passes isLive = false,
 * so the two flags are set independently here.
 */
val contentAtomicChannelPlugUiModel = Content(
    version = "1",
    id = "2",
    action = Action.Play,
    content = AtomicChannelPlugUiModel(
        previewTitle = "Dagens viktigste nyheter",
        previewImageTitle = "NRK Nyheter",
        previewText = "I dag skjer det noe spennende",
        description = "",
        imageTeaserSmall = backgroundImage,
        imageTeaser = imagePreview1,
        episodeMenuNavigation = episodeNavigation,
        downloadOptionsMenuNavigation = downloadOptionsMenuNavigation,
        impressionableUi = impressionableUi,
        action = ActionSystemPlay,
        label = "",
        liveState = LiveState.CurrentlyLive
    )
)

/**
 * Second helper group with the same values as the first, read only by
 * contentAtomicPodcastEpisodePlugUiModel, so the two Content wrappers share no helper instance.
 */
private val backgroundImage2 = emptyList<ImageLoader.Image>()
private val imagePreview1_2 = emptyList<ImageLoader.Image>()
private val seriesNavigation2 = SeriesNavigation(id = "", title = "", action = null)
private val episodeNavigation2 = EpisodeNavigation(
    id = "",
    title = "",
    series = seriesNavigation2
)

/**
 * Same podcast-typed front-page menu target as downloadOptionsMenuNavigation, as a separate
 * instance.
 */
private val downloadOptionsMenuNavigation2 = EpisodeMenuNavigation(
    id = "",
    referrer = MenuNavigation.Referrer.Frontpage,
    episodeId = "",
    type = EpisodeType.Podcast,
)

private val impressionableUi2 = NoImpressionableUi

/**
 * Same action as ActionSystemPlay, but its PlayState is built positionally; the values 0,
 * PlayPlayingUI and "123" line up with progressInPercents, playButtonStateUI and playId as named
 * in playState.
 */
private val ActionSystemPlay2 = ActionUi.ActionNavigationUi.Play(
    PlayableToggleNavigation(id = "", ""),
    PlayState(0, PlayButtonStateUI.PlayPlayingUI, "123"),
    isLive = false,
    summary = null
)

/**
 * Podcast episode variant of the wrapper; it reuses version "1" and id "2" from the channel
 * wrapper, so both wrappers carry equal version and id values. Category gets "Humor" and a null
 * second argument.
 */
val contentAtomicPodcastEpisodePlugUiModel = Content(
    version = "1",
    id = "2",
    action = Action.Play,
    content = AtomicPodcastEpisodePlugUiModel(
        previewTitle = "- Jeg later som jeg er gal, fordi jeg er redd",
        previewImageTitle = "Både Erlend og Steinar",
        previewText = "Steinar har vært i Marrakesh",
        description = "",
        imageTeaserSmall = backgroundImage2,
        imageTeaser = imagePreview1_2,
        episodeMenuNavigation = episodeNavigation2,
        downloadOptionsMenuNavigation = downloadOptionsMenuNavigation2,
        impressionableUi = impressionableUi2,
        action = ActionSystemPlay2,
        label = "",
        podcastTitle = "",
        category = Category("Humor", null),

        )
)

/**
 * Standalone podcast episode plug that builds its placeholders inline instead of reading the
 * helpers. Its PlayState has progressInPercents = 75, the only nonzero progress in the file, so it
 * shows a partly played episode.
 */
val podcastEpisodePlug: AtomicPodcastEpisodePlugUiModel = AtomicPodcastEpisodePlugUiModel(
    previewTitle = "Snart kan du se i infrarødt",
    previewImageTitle = "Linsene som gir det nattsyn",
    previewText = "",
    description = "",
    imageTeaserSmall = emptyList(),
    imageTeaser = emptyList(),
    episodeMenuNavigation = EpisodeNavigation(
        id = "",
        title = "",
        series = SeriesNavigation(id = "", title = "", action = null),
    ),
    downloadOptionsMenuNavigation = EpisodeMenuNavigation(
        id = "",
        referrer = MenuNavigation.Referrer.Frontpage,
        episodeId = "",
        type = EpisodeType.Podcast,
    ),
    impressionableUi = NoImpressionableUi,
    action = ActionUi.ActionNavigationUi.Play(
        PlayableToggleNavigation("", ""),
        PlayState(
            progressInPercents = 75, PlayButtonStateUI.PlayPlayingUI, playId = "123"
        ),
        isLive = false,
        summary = null
    ),
    label = "",
    podcastTitle = "",
    category = Category(
        title = "Vitenskap",
        subcateory = null,
    )
)

/**
 * copy keeps every field of podcastEpisodePlug except action, which becomes a Follow action. The
 * 75 percent PlayState therefore drops out, while the titles, the "Vitenskap" category and the
 * empty images carry over. The FavouriteMenuNavigation has empty ids and isLegal and isLive set to
 * true, and the Follow itself has status = true.
 */
val podcastEpisodePlugFollow: AtomicPodcastEpisodePlugUiModel = podcastEpisodePlug.copy(
    action = ActionUi.ActionNavigationUi.Follow(
        FavouriteMenuNavigation(
            id = "",
            favouriteId = "",
            radioProgramIdSpirituals = emptyList(),
            radioProgramIdVernissasje = "",
            stationId = "",
            referrer = "",
            isLegal = true,
            isLive = true
        ),
        favoriteId = "",
        status = true
    )
)

/**
 * Category plug with most optional text and the full-size image set to null; prevImage and
 * detailsPage both point at the same CategoriesNavigation object, and ActionUi.None gives it no
 * play or follow action.
 */
val atomicCategoryPlugUiModel = AtomicCategoryPlugUiModel(
    previewTitle = "Nyheter",
    previewText = null,
    previewImageTitle = null,
    description = null,
    imageTeaserSmall = emptyList(),
    imageTeaser = null,
    impressionableUi = NoImpressionableUi,
    prevImage = CategoriesNavigation,
    detailsPage = CategoriesNavigation,
    action = ActionUi.None
)

/**
 * Channel plug that navigates through ChannelNavigation rather than EpisodeNavigation, so the
 * episodeMenuNavigation slot of AtomicChannelPlugUiModel takes both kinds. Here the toggle id
 * "123" matches the PlayState playId "123", and the download menu is typed as a series.
 */
val channelPlug = AtomicChannelPlugUiModel(
    previewTitle = "Alle bør ha minst én månedslønn i buffer, sier økonomikommentator Sindre Heyerdahl",
    previewImageTitle = "– Ikke tro at renta skal ned",
    previewText = "- Mange menn er flinkere til å snakke om penger enn følelser, sier økonomikommentatoren.",
    description = "Drivkraft. Sindre Heyerdahl",
    imageTeaserSmall = listOf(),
    imageTeaser = null,
    episodeMenuNavigation = ChannelNavigation(
        id = "",
        playableTitle = "",
        isOfflinePlayable = false,
        isChannel = false
    ),
    downloadOptionsMenuNavigation = EpisodeMenuNavigation(
        id = "",
        referrer = MenuNavigation.Referrer.Frontpage,
        episodeId = "",
        type = EpisodeType.Series,
    ),
    impressionableUi = NoImpressionableUi,
    action = ActionUi.ActionNavigationUi.Play(
        PlayableToggleNavigation("123", ""),
        PlayState(0, PlayButtonStateUI.PlayPlayingUI, "123"),
        isLive = false,
        summary = null
    ),
    label = "Drivkraft",
    liveState = LiveState.CurrentlyLive
)

/**
 * Minimal episode plug whose text fields hold their own role names, which makes each text slot
 * easy to spot on screen; NavigationMenuMyPage fills both navigation slots, and ActionUi.None
 * leaves it without an action.
 */
val simplePlug = AtomicEpisodePlugUiModel(
    previewTitle = "Title",
    previewImageTitle = "Tagline",
    previewText = "Description",
    description = null,
    imageTeaserSmall = emptyList(),
    imageTeaser = emptyList(),
    episodeMenuNavigation = NavigationMenuMyPage,
    downloadOptionsMenuNavigation = NavigationMenuMyPage,
    impressionableUi = NoImpressionableUi,
    action = ActionUi.None,
    label = "EpisodeTitle",
    podcastTitle = "SeriesTitle"
)

/**
 * My-content plug with a "Ny" badge and MyContentData marking account integration and following as
 * true; episodeMenuNavigation gets a SeriesNavigation, while the series menu gets a
 * SeriesMenuNavigation with a null episodeId.
 */
val atomicMyContentPlugUiModel = AtomicMyContentPlugUiModel(
    previewTitle = "Dagsnytt 07:30",
    previewImageTitle = null,
    previewText = "Hør morgenens viktigste nyheter på ti minutter!",
    description = "Dagsnytt 07:30",
    imageTeaserSmall = emptyList(),
    imageTeaser = null,
    impressionableUi = NoImpressionableUi,
    episodeMenuNavigation = SeriesNavigation(id = "", title = "", action = null),
    seriesMenuNavigation = SeriesMenuNavigation(
        id = "",
        referrer = MenuNavigation.Referrer.Frontpage,
        episodeId = null
    ),
    newBadge = NewBadge(text = "Ny"),
    myContentData = MyContentData(
        episodeId = "",
        hasAccountIntegration = true,
        podcastId = "",
        isFollowing = true
    )
)

/**
 * Section at position 0 whose list mixes a podcast plug and a cross-domain plug, each wrapped in
 * Content, with a Reference and an Error. The first image passes aspectRatio by name while the
 * second passes only url and width, so Image accepts the shorter call. In the second Content the
 * same identifier string appears as both leading arguments, as the first ImpressionablePlugUi
 * argument and inside favoriteId. The colours are "#RRGGBB" strings and validFrom is a Long.
 */
val atomicSimpleSectionUiModel = AtomicSimpleSectionUiModel(
    title = "Siste nytt",
    version = "123",
    position = 0,
    id = "123",
    items = listOf(
        Content(
            "0", "9bcb466fc9b5bae9ecf7a2554506680d", Action.Submit,
            content = AtomicPodcastPlugUiModel(
                previewTitle = "Desken brenner",
                previewImageTitle = null,
                previewText = "Alt kan skje og ingen er trygge når fire komikere oppsummerer uka",
                description = "Desken brenner.",
                imageTeaserSmall = listOf(
                    ImageLoader.Image(
                        url = "https://media.example/fP_jXG4Yc1azhZv3ed7vGQ62aO1y32fqUctLu62EEI-g",
                        width = 300,
                        aspectRatio = ImageLoader.AspectRatio.Unknown,
                    )
                ),
                imageTeaser = null,
                popularSeriesNavigation = PodcastSeriesNavigation(
                    id = "/radio/catalog/podcast/desken_brenner",
                    seriesId = "desken_brenner",
                    action = null,
                ),
                episodeMenuNavigation = SeriesMenuNavigation(
                    id = "/radio/catalog/podcast/desken_brenner",
                    referrer = MenuNavigation.Referrer.Frontpage,
                    episodeId = null
                ),
                impressionableUi = NoImpressionableUi,
                action = ActionUi.ActionNavigationUi.Submit(
                    submissionNavigation = SubmissionNavigation(
                        id = "desken_brenner",
                        title = "Desken brenner"
                    )
                ),
                label = "Desken brenner",
                podcastTitle = null,
            )
        ),
        Content(
            "1.17354680", "1.17354680", Action.None,
            AtomicCrossDomainPlugUiModel(
                previewTitle = "Eit Nato utan USA?",
                previewImageTitle = null,
                previewText = "Dette har vi av pengar, soldater og våpen.",
                description = "Kan Nato klare seg utan USA? Dette har vi av pengar, soldatar og våpen. Eit Nato utan USA?. Dette har vi av pengar, soldater og våpen.",
                imageTeaserSmall = listOf(
                    ImageLoader.Image(
                        "https://media.example/G0oznuIMggK8y6tUHuHlNglNBaARfHO6M2vFFRN610eQ",
                        300
                    )
                ),
                imageTeaser = null,
                impressionableUi = ImpressionablePlugUi(
                    "1.17354680",
                    "article",
                    "polopoly",
                    null,
                    "1ae6e080-1289-4dc1-b263-b142d4686520",
                    "3467bfa6-0373-4017-8947-cd35adafb430",
                    18L,
                    "Oppdag mer",
                    3L,
                    null,
                    "Eit Nato utan USA?"
                ),
                episodeMenuNavigation = ExternalBrowserNavigation("https://www.news.example/urix/kan-nato-klare-seg-utan-usa_-dette-har-vi-av-pengar_-soldatar-og-vapen-1.17354680"),
                action = ActionUi.None,
                targetSourceMedium = TargetSourceMedium.Nrkno,
                articleTypes = listOf(),
                primaryColor = "#EEF5FF",
                accentColor = "#D9E9FF",
                logoColor = "#1767CE",
                ctaColor = "#3369AE",
                sourceLabelBackgroundColor = "#D9E9FF",
                categoryLabelBackgroundColor = "#061629",
                categoryLabelTextColor = "#474A4D",
                favoriteId = "https://www.news.example/minside/api/user/favorites/1.17354680",
                existingUserFavoriteId = null,
                isPersonalisable = false,
                validFrom = 1748330602848L
            )
        ),
        Reference("1234", "dfdg", Action.Submit),
        Error("1235", "12345", Action.Submit)
    )
)
