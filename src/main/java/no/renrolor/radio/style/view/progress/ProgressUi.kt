package no.renrolor.radio.style.view.progress

/** How far the user has listened to an episode, as shown by [ProgramProgressView]. */
data class ProgressUi(
    val progressStatus: ProgressStatus,
    val progressPercentage: Int = 0,
)

enum class ProgressStatus {
    FINISHED,
    IN_PROGRESS,
    NO_PROGRESS,
}
