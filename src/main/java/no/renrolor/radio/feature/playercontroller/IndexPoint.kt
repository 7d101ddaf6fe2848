package no.renrolor.radio.feature.playercontroller

import no.renrolor.radio.library.repositories.program.model.ProgramWrapperDto

/** A marked point of a programme or a channel's buffer, shown on the scrub bar; times in milliseconds. */
data class IndexPoint(
    val index: Int?,
    val title: String,
    val start: Long,
    val isPlaying: Boolean,
    val indexDuration: Long,
    val isMusic: Boolean,
) {
    companion object {
        fun fromProgramWrapperDto(dto: ProgramWrapperDto): List<IndexPoint> =
            dto.indexPoints.orEmpty().mapIndexed { index, indexPoint ->
                IndexPoint(
                    index = index,
                    title = indexPoint.title,
                    start = indexPoint.startPoint.millis,
                    isPlaying = false,
                    indexDuration = indexPoint.duration?.millis ?: 0L,
                    isMusic = indexPoint.isMusic,
                )
            }
    }
}
