/*
 * Carries one refresh request, whose flag tells receivers whether to show loading.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel

data class SectionRefreshRequest(val showLoading: Boolean)
