/*
 * Common base type for the view holders of the news-atom timestamp list.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class NewsAtomViewHolder(view: View) : RecyclerView.ViewHolder(view)
