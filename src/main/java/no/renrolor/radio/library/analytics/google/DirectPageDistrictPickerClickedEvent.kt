/*
 * Reports a district picker change on the direct page, labelling it with both districts joined by
 * a colon, so going from "a" to "b" gives "a:b".
 */
package no.renrolor.radio.library.analytics.google

data class DirectPageDistrictPickerClickedEvent(
    private val fromDistrict: String,
    private val toDistrict: String
) : GoogleAnalyticsEvent(
    category = GaCategory.DIRECTPAGE.category,
    action = GaAction.LIVE_DISTRICTPICKER_CLICKED.action,
    label = "$fromDistrict:$toDistrict"
)
