/*
 * Label strings, one passed up as the label of each ContentImpression case.
 */
package no.renrolor.android_analytics.model

enum class ContentImpressionLabel(val label: String) {
    VIEW("view"),
    STARTED("started"),
    COMPLETED("completed"),
    CLICK("click"),
    DETAIL("detail")
}
