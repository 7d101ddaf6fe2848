/*
 * A view holder that keeps its NewsAtomItemView typed so it can be bound later.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.view

class NewsAtomItemHolder(
    val timeStampsView: NewsAtomItemView,
) : NewsAtomViewHolder(timeStampsView)
