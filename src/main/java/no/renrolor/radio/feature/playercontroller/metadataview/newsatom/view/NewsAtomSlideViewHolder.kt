/*
 * Holds a NewsAtomItemView so the adapter can bind content slides to it directly.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view

class NewsAtomSlideViewHolder(val view: NewsAtomItemView) : SlideViewHolder(view)
