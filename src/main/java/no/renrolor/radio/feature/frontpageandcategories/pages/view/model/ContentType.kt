/*
 * The two kinds of content, Series and Podcast, in that order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

enum class ContentType {
    Series,
    Podcast,
}
