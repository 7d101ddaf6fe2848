package no.renrolor.radio.style.view.datastatus

import androidx.annotation.StringRes

/** What a data status shows when loading failed or found nothing. */
sealed interface ErrorModelUI {
    /** The message below the title. */
    @get:StringRes
    val messageRes: Int

    /** The retry button's action; no button when null. */
    val buttonClickAction: (() -> Unit)?
}

/** Loading failed because there is no network. */
data class NetworkErrorUI(
    @StringRes override val messageRes: Int,
    override val buttonClickAction: (() -> Unit)? = null,
) : ErrorModelUI

/** Loading failed for another reason. */
data class GeneralErrorUI(
    @StringRes override val messageRes: Int,
    override val buttonClickAction: (() -> Unit)? = null,
) : ErrorModelUI

/** Loading worked but found nothing. */
data class EmptyResultErrorUI(
    @StringRes override val messageRes: Int,
) : ErrorModelUI {
    override val buttonClickAction: (() -> Unit)? = null
}

/** The title shown above the message, if the kind has one. */
@get:StringRes
internal val ErrorModelUI.titleRes: Int?
    get() = when (this) {
        is NetworkErrorUI -> no.renrolor.radio.style.R.string.data_status_network_error_title
        is GeneralErrorUI -> no.renrolor.radio.style.R.string.data_status_general_error_title
        is EmptyResultErrorUI -> null
    }
