package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import no.renrolor.radio.library.playerinterface.models.PlaylistMedia

/**
 * Extracts the atom ID from the NewsAtom player item, if any.
 */
internal object NewsatomSectionProviderCreateNewsatomSectionFlowClosure1x2 : (PlaylistMedia.NewsAtom?) -> String? {
    /**
     * A null item passes through as a null ID.
     */
    override fun invoke(newsAtom: PlaylistMedia.NewsAtom?): String? = newsAtom?.atomId
}
