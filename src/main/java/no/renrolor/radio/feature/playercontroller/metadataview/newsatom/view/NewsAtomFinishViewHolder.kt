/*
 * Holds a finish view as a slide view holder, keeping its concrete type.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view

class NewsAtomFinishViewHolder(val view: NewsAtomFinishView) : SlideViewHolder(view)
