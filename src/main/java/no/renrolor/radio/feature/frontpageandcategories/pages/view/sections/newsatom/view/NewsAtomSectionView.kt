/*
 * A view that fills its title, new-news icon and message from a NewsAtomSection each time bindTo
 * is called, and then reports an impression.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.newsatom.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.databinding.ViewNewsAtomSectionBinding
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSectionUI

/** The news-atom section: its title, whether there are news the user has not heard, and a tap that plays them. */
class NewsAtomSectionView : ConstraintLayout {
    /**
     * Set in onFinishInflate, so the view must come from an XML layout and bindTo must wait until
     * inflation has finished; earlier use throws because the property is lateinit.
     */
    private lateinit var binding: ViewNewsAtomSectionBinding

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewNewsAtomSectionBinding.bind(this)
    }

    /**
     * Can be called again for new data; every call overwrites the texts, the icon visibility and
     * the click listener.
     */
    fun bindTo(section: NewsAtomSection, onClickListener: () -> Unit, onItemImpression: () -> Unit) {
        binding.textViewNewsAtomTitle.text = section.config.title
        val hasNewAtoms = section.newsAtomUI is NewsAtomSectionUI.NewAtoms
        binding.imageViewNewsAtomState.isVisible = hasNewAtoms
        // Only NewAtoms shows the icon and gets the new-news message; any other NewsAtomSectionUI
        // hides the icon and gets the no-news message.
        binding.textViewNewsAtomMessage.setText(if (hasNewAtoms) R.string.news_atom_new_atoms else R.string.news_atom_no_new_atoms)
        // Each bind replaces the previous click listener. onItemImpression runs on every call, so
        // binding the same section twice reports two impressions.
        setOnClickListener { onClickListener() }
        onItemImpression()
    }
}
