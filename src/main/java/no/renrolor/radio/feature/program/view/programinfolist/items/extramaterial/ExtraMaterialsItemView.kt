/*
 * Lays out up to three extra-material tiles from one model. Each tile gets its list entry, its
 * index as the position and the shared click callback.
 */
package no.renrolor.radio.feature.program.view.programinfolist.items.extramaterial

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

import no.renrolor.radio.feature.program.databinding.ItemExtraMaterialsBinding
import no.renrolor.radio.feature.program.viewmodel.model.ExtraMaterialUI
import no.renrolor.radio.library.navigation.Navigation

class ExtraMaterialsItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    private lateinit var binding: ItemExtraMaterialsBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemExtraMaterialsBinding.bind(this)
    }

    fun bindTo(extraMaterialUI: ExtraMaterialUI, extraMaterialClick: (Navigation, Long) -> Unit) {
        // A missing entry becomes null and hides that slot, and entries past the third are not
        // shown. For a two-item list the first two tiles show and the third is invisible. Only the
        // third slot is the show-more tile.
        binding.extraMaterialItemView1.bindTo(extraMaterialUI.extraMaterialList.getOrNull(0), extraMaterialClick, 0, false)
        binding.extraMaterialItemView2.bindTo(extraMaterialUI.extraMaterialList.getOrNull(1), extraMaterialClick, 1, false)
        binding.extraMaterialItemView3.bindTo(extraMaterialUI.extraMaterialList.getOrNull(2), extraMaterialClick, 2, true)
    }
}
