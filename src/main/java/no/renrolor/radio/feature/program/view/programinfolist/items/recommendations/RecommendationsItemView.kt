/*
 * Shows a fixed row of four recommendation tiles. The binding is looked up from the inflated
 * children once inflation finishes, and bindTo hands the list's first four entries to the tiles in
 * order.
 */
package no.renrolor.radio.feature.program.view.programinfolist.items.recommendations

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.program.databinding.ItemRecommendationsBinding
import no.renrolor.radio.feature.program.viewmodel.model.Recommendations
import no.renrolor.radio.library.navigation.Navigation

internal class RecommendationsItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    /**
     * Set in onFinishInflate. Calling bindTo before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemRecommendationsBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemRecommendationsBinding.bind(this)
    }

    fun bindTo(recommendations: Recommendations, recommendationsClick: (navigation: Navigation, position: Long) -> Unit, onLongPressed: (navigation: Navigation) -> Unit) {
        // getOrNull yields null for missing indexes. With two recommendations, tiles 3 and 4 get
        // null and hide themselves, and entries past index 3 are never shown. Positions are
        // one-based: index 0 is reported as position 1.
        binding.recommendationItemView1.bindTo(recommendations.recommendations.getOrNull(0), recommendationsClick, 1, onLongPressed)
        binding.recommendationItemView2.bindTo(recommendations.recommendations.getOrNull(1), recommendationsClick, 2, onLongPressed)
        binding.recommendationItemView3.bindTo(recommendations.recommendations.getOrNull(2), recommendationsClick, 3, onLongPressed)
        binding.recommendationItemView4.bindTo(recommendations.recommendations.getOrNull(3), recommendationsClick, 4, onLongPressed)
    }
}
