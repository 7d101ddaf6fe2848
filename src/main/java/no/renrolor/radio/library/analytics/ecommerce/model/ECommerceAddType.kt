/*
 * Distinguishes the two kinds of add: download or queue.
 */
package no.renrolor.radio.library.analytics.ecommerce.model

enum class ECommerceAddType {
    Download,
    Queue,
}
