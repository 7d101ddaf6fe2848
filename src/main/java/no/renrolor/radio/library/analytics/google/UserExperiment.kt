/*
 * Pairs an experiment id with an integer variant that getVariant returns as decimal text.
 */
package no.renrolor.radio.library.analytics.google

data class UserExperiment(
    val id: String,
    private val variantInt: Int,
) {
    fun getVariant() = variantInt.toString()
}
