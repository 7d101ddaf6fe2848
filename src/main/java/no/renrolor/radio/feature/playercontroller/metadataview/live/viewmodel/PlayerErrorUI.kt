/*
 * Wraps one Android string resource ID; as a data class, equality follows that ID.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import androidx.annotation.StringRes

data class PlayerErrorUI(
    @StringRes val errorMsgRes: Int,
)
