/*
 * Shows one progress bar per news atom in a row, and each bar is filled from that atom's
 * percentage in NewsAtomProgressModel. bindTo first makes the number of child views match the
 * number of atoms. It then walks atoms and children by the same index, so child i always shows
 * atom i. Bars are reused between binds rather than rebuilt.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.appcompat.widget.LinearLayoutCompat
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomItemProgress
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomProgressModel
import kotlin.math.abs

class NewsAtomProgressView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    fun bindTo(model: NewsAtomProgressModel) {
        inflateProgressBars(model.atoms.size)
        setAtomProgress(model.atoms)
    }

    @SuppressLint("NewApi")
    private fun setAtomProgress(atoms: List<NewsAtomItemProgress>) {
        // setProgress with animation needs API 24, which is why the NewApi lint check is
        // suppressed above.
        val api24 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        atoms.forEachIndexed { i, newsAtomItemProgress ->
            val progressBar = getChildAt(i) as ProgressBar

            val progress = newsAtomItemProgress.progressPercent
            // Example: a change from 40 to 60 animates on API 24 and later, while 60 to 0, an
            // equal value, or any change on older versions jumps straight to the value.
            if (api24 && progress > progressBar.progress) {
                // Animate forward progression
                progressBar.setProgress(progress, true)
            } else {
                // Manually override current progress
                progressBar.progress = progress
            }
        }
    }

    private fun inflateProgressBars(atomSize: Int) {
        val progressBars = childCount
        if (atomSize == progressBars) return

        val diff = abs(atomSize - progressBars)
        if (atomSize > progressBars) {
            val inflater = LayoutInflater.from(context)
            // Each inflate with this as the root appends one bar at the end.
            for (i in 1..diff) {
                inflater.inflate(
                    R.layout.view_newsatom_progress_item,
                    this
                )
            }
        } else {
            // Extra bars are dropped from the start: with 5 bars and 3 atoms, children 0 and 1 are
            // removed and the last three keep their progress.
            removeViews(0, diff)
        }
    }
}
