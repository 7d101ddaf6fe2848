/*
 * Common base type for slide holders, so NewsAtomPageAdapter can return either subtype.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SlideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
