/*
 * A LazyPlayablePlug that can also be long-pressed, with no members of its own.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

interface SeriesPlug : LazyPlayablePlug, LongPressablePlug
