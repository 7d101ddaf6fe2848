package no.renrolor.radio.feature.program.v2.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader
import org.joda.time.DateTime

/** What the programme page shows. */
sealed interface ProgramScreenUi {
    data object Loading : ProgramScreenUi

    data class Error(val type: Type) : ProgramScreenUi {
        enum class Type { Network, General }
    }

    /**
     * A programme or episode. [menuNavigation] is its menu; [submissionNavigation], when its series takes
     * listeners' messages, the form for one; [shareNavigation] shares it.
     */
    data class Episode(
        val mediaId: String,
        val episodeTitle: String,
        val description: String,
        val image: List<ImageLoader.Image>,
        val series: ProgramSeries?,
        val programType: ProgramType,
        val durationText: String,
        val publishDate: DateTime?,
        val category: ProgramCategory?,
        val contributors: List<Contributor>,
        val timestamps: Timestamps,
        val share: ProgramShare,
        val shareNavigation: Navigation?,
        val menuNavigation: Navigation,
        val playState: ProgramPlayState,
        val liveChannelState: LiveChannelState,
        val downloadState: ProgramDownloadState,
        val hasVideo: Boolean = false,
        val recommendations: Recommendations? = null,
        val submissionNavigation: Navigation? = null,
    ) : ProgramScreenUi
}
