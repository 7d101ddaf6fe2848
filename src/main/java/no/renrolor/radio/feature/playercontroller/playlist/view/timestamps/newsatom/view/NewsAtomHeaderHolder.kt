/*
 * A view holder that keeps its NewsAtomHeaderView typed so it can be bound later.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.view

internal class NewsAtomHeaderHolder(
    val headerView: NewsAtomHeaderView,
) : NewsAtomViewHolder(headerView)
