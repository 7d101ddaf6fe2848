package no.renrolor.radio.style.view.snackbar.model

/** A message shown by NrkSnackbarService; the subtype sets its icon, colours and behaviour. */
sealed interface SnackbarModel {
    val text: String
}

/** Information. */
data class InfoSnackbar(override val text: String) : SnackbarModel

/** Information that stays until closed; tapping it runs [onTap]. */
data class StickySnackbar(override val text: String, val onTap: (() -> Unit)? = null) : SnackbarModel

/** Something succeeded; tapping it runs [onTap]. */
data class SuccessSnackbar(override val text: String, val onTap: (() -> Unit)? = null) : SnackbarModel

/** Something was added to the queue; tapping it runs [onTap]. */
data class QueueSnackbar(override val text: String, val onTap: (() -> Unit)? = null) : SnackbarModel

/** Something failed. */
data class ErrorSnackbar(override val text: String) : SnackbarModel

/** Text only, without an icon. */
data class TextSnackbar(override val text: String) : SnackbarModel

/** A download started. */
data class DownloadingSnackbar(override val text: String) : SnackbarModel

/** About AI-made subtitles. */
data class AiSubtitlesSnackbar(override val text: String) : SnackbarModel
