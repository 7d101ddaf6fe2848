/*
 * Product action strings that the single-product content impression cases report through
 * productAction.
 */
package no.renrolor.android_analytics.model

enum class ContentImpressionAction(val action: String) {
    CLICK("click"),
    DETAIL("detail"),
    ADD("add"),
    CHECKOUT("checkout")

}
