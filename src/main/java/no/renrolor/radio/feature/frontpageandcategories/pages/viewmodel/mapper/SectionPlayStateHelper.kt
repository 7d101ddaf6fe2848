/*
 * Rebuilds lists of page sections so that their plugs show player state. setPlugPlayProgressState
 * works out a progress value for each plug through getProgress. That value comes either from the
 * live percentage in PlayerEvents, used when the active media id matches the plug's navigation id,
 * or from the stored play head of an episode plug. The progress is then passed, with the play
 * state and position, to PagesUiMapper's setPlugState. setLazyPlayablePlugNavigationState walks
 * the same section types and applies a string-keyed map of toggle navigations through
 * PagesUiMapper's applyLazyPlayablePlugState. Both methods build new lists with map and copy.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.EditorialSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LandscapeLogoSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LandscapeSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.OndemandEpisodePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayableContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PodcastEpisodePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioMultiHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SimpleSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SquaredLogoSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SquaredSection
import no.renrolor.radio.library.navigation.PlayableNavigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateEvent
import no.renrolor.radio.library.playerinterface.models.PositionEvent

object SectionPlayStateHelper {

    /**
     * The defaults read playerEvents' current play state and position once per call, so every plug
     * in one pass uses the same snapshot. A caller that already holds the latest events can pass
     * them in explicitly.
     */
    fun setPlugPlayProgressState(
        sections: List<SectionAdapterItem>,
        playerEvents: PlayerEvents,
        playState: PlayStateEvent = playerEvents.playStateEvent.value,
        positionEvent: PositionEvent = playerEvents.positionEvent.value,
    ): List<SectionAdapterItem> {
        // The result has the same length and order as the input. Only the eight plug-bearing
        // section types below are rebuilt; any other item is returned as it is, so a new section
        // type with plugs needs its own branch here or its plugs never show progress.
        return sections.map {
            when (it) {
                is RadioMultiHeroSection -> it.copy(
                    plugs = it.plugs.map { plug ->
                        val progress = getProgress(plug, playState, playerEvents)
                        // setPlugState is a member extension of PagesUiMapper, which is why each
                        // call is wrapped in with to bring it into scope.
                        with(PagesUiMapper) { plug.setPlugState(progress, playState, positionEvent) }
                    },
                )

                is RadioHeroSection -> {
                    // The hero section carries a single heroPlug instead of a plugs list, so
                    // progress is computed and applied to that one plug.
                    val progress = getProgress(it.heroPlug, playState, playerEvents)
                    it.copy(heroPlug = with(PagesUiMapper) { it.heroPlug.setPlugState(progress, playState, positionEvent) })
                }

                is SimpleSection -> it.copy(
                    plugs = it.plugs.map { plug ->
                        val progress = getProgress(plug, playState, playerEvents)
                        with(PagesUiMapper) { plug.setPlugState(progress, playState, positionEvent) }
                    },
                )

                is SquaredLogoSection -> it.copy(
                    plugs = it.plugs.map { plug ->
                        val progress = getProgress(plug, playState, playerEvents)
                        with(PagesUiMapper) { plug.setPlugState(progress, playState, positionEvent) }
                    },
                )

                is EditorialSection -> it.copy(
                    plugs = it.plugs.map { plug ->
                        val progress = getProgress(plug, playState, playerEvents)
                        with(PagesUiMapper) { plug.setPlugState(progress, playState, positionEvent) }
                    },
                )

                is SquaredSection -> it.copy(
                    plugs = it.plugs.map { plug ->
                        val progress = getProgress(plug, playState, playerEvents)
                        with(PagesUiMapper) { plug.setPlugState(progress, playState, positionEvent) }
                    },
                )

                is LandscapeSection -> it.copy(
                    plugs = it.plugs.map { plug ->
                        val progress = getProgress(plug, playState, playerEvents)
                        with(PagesUiMapper) { plug.setPlugState(progress, playState, positionEvent) }
                    },
                )

                is LandscapeLogoSection -> it.copy(
                    plugs = it.plugs.map { plug ->
                        val progress = getProgress(plug, playState, playerEvents)
                        with(PagesUiMapper) { plug.setPlugState(progress, playState, positionEvent) }
                    },
                )

                else -> it
            }
        }
    }

    /**
     * Covers the same eight section types as setPlugPlayProgressState and returns every other item
     * unchanged, so the two when blocks have to be kept in step when a section type is added. No
     * progress or play state is touched here.
     */
    fun setLazyPlayablePlugNavigationState(
        sections: List<SectionItem>,
        lazyPlayablePlugMap: Map<String, PlayableToggleNavigation>,
    ): List<SectionItem> = sections.map { sectionItem ->
        when (sectionItem) {
            is RadioHeroSection -> sectionItem.copy(
                heroPlug = with(PagesUiMapper) { sectionItem.heroPlug.applyLazyPlayablePlugState(lazyPlayablePlugMap) },
            )
            is SimpleSection -> sectionItem.copy(
                plugs = sectionItem.plugs.map { with(PagesUiMapper) { it.applyLazyPlayablePlugState(lazyPlayablePlugMap) } },
            )

            is RadioMultiHeroSection -> sectionItem.copy(
                plugs = sectionItem.plugs.map { with(PagesUiMapper) { it.applyLazyPlayablePlugState(lazyPlayablePlugMap) } },
            )

            is SquaredLogoSection -> sectionItem.copy(
                plugs = sectionItem.plugs.map { with(PagesUiMapper) { it.applyLazyPlayablePlugState(lazyPlayablePlugMap) } },
            )

            is EditorialSection -> sectionItem.copy(plugs = sectionItem.plugs.map { with(PagesUiMapper) { it.applyLazyPlayablePlugState(lazyPlayablePlugMap) } })

            is SquaredSection -> sectionItem.copy(plugs = sectionItem.plugs.map { with(PagesUiMapper) { it.applyLazyPlayablePlugState(lazyPlayablePlugMap) } })
            is LandscapeSection -> sectionItem.copy(plugs = sectionItem.plugs.map { with(PagesUiMapper) { it.applyLazyPlayablePlugState(lazyPlayablePlugMap) } })

            is LandscapeLogoSection -> sectionItem.copy(plugs = sectionItem.plugs.map { with(PagesUiMapper) { it.applyLazyPlayablePlugState(lazyPlayablePlugMap) } })

            else -> sectionItem
        }
    }

    // Uses the live player progress when available, otherwise falls back to the stored play head position.
    private fun getProgress(
        plug: ContentPlug,
        playState: PlayStateEvent,
        playerEvents: PlayerEvents,
    ): Int {
        // The live value is a percentage from the player, or 0 whenever this plug is not the
        // active media.
        val playPosition = getPlayPosition(plug, playerEvents, playState)
        val startTimePlayPosition = getStartTimePlayPosition(plug)
        // A non-positive live value falls back to the stored play head when one exists. For
        // example, a podcast episode that is not playing, with playHeadPosition 40, gives 40; the
        // same episode while active at 55 gives 55. A plug with no stored play head returns the
        // live value, 0 when inactive.
        return if (playPosition <= 0 && startTimePlayPosition != null) {
            startTimePlayPosition
        } else {
            playPosition
        }
    }

    private fun getPlayPosition(
        plug: ContentPlug,
        playerEvents: PlayerEvents,
        playState: PlayStateEvent,
    ): Int {
        // Both navigation kinds expose an id. A plug that is not a PlayableContentPlug, or that
        // has another navigation type, gets an empty id here.
        val plugId = when (val playableNavigation = (plug as? PlayableContentPlug)?.playableNavigation) {
            is PlayableNavigation -> playableNavigation.id
            is PlayableToggleNavigation -> playableNavigation.id
            else -> ""
        }
        // Only a PlayStateActiveEvent whose mediaId equals this plug's id yields live progress.
        // Every other state gives 0, which makes getProgress use the stored position.
        return if (playState is PlayStateActiveEvent && plugId == playState.mediaId) {
            playerEvents.getCurrentPercentagePlaying(plugId)
        } else {
            0
        }
    }

    /**
     * The outer PlayablePlug check narrows the type before the when tests its episode subtypes.
     * Only on-demand and podcast episodes supply a stored play head; every other plug gives null,
     * meaning there is no fallback.
     */
    private fun getStartTimePlayPosition(plug: ContentPlug) = if (plug is PlayablePlug) {
        when (plug) {
            is OndemandEpisodePlug -> plug.playState.playHeadPosition
            is PodcastEpisodePlug -> plug.playState.playHeadPosition
            else -> null
        }
    } else {
        null
    }
}
