/*
 * Tells e-commerce analytics whether the user is logged in.
 */
package no.renrolor.radio.library.analytics.ecommerce

interface EcommerceLoginStatus {
    fun isUserLoggedIn(): Boolean
}
