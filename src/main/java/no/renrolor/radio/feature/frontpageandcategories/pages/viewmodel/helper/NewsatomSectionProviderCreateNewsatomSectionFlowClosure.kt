/*
 * Turns playlist state changes into a stream of copies of one news-atom section. Each copy carries
 * a NewAtoms or NoNewAtoms marker chosen by the provider's hasNewNewsAtoms check. The closure runs
 * as a producer body: it launches a playlist listener in the scope, sends an initial section, then
 * suspends until the channel closes. Both paths record the last marker in one AtomicReference.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSectionUI

internal class NewsatomSectionProviderCreateNewsatomSectionFlowClosure constructor(
    private val section: NewsAtomSection,
    private val provider: NewsatomSectionProvider,
) : suspend (ProducerScope<NewsAtomSection>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<NewsAtomSection>) {
        val sectionUI = section.config
        // Last UI state sent downstream, shared with the playlist listener
        val currentNewsatomUI = AtomicReference<NewsAtomSectionUI?>()

        provider.playlistEvents.playlistState
            .mapLatest(NewsatomSectionProviderCreateNewsatomSectionFlowClosure1x1())
            .distinctUntilChangedBy(NewsatomSectionProviderCreateNewsatomSectionFlowClosure1x2)
            .onEach {
                val newUI = if (provider.hasNewNewsAtoms()) {
                    NewsAtomSectionUI.NewAtoms(sectionUI.title)
                } else {
                    NewsAtomSectionUI.NoNewAtoms
                }
                // Drops repeats: two playlist updates in a row that both leave hasNewNewsAtoms
                // false send only one NoNewAtoms copy.
                if (newUI != currentNewsatomUI.get()) {
                    scope.send(section.copy(newsAtomUI = newUI))
                }
                currentNewsatomUI.set(newUI)
            }.launchIn(scope)

        // This first value is sent even if no playlist event ever arrives, so collectors always
        // get a section.
        val initialSection = section.copy(
            newsAtomUI = if (provider.hasNewNewsAtoms()) {
                NewsAtomSectionUI.NewAtoms(sectionUI.title)
            } else NewsAtomSectionUI.NoNewAtoms
        )
        scope.send(initialSection)
        currentNewsatomUI.set(initialSection.newsAtomUI)

        // Suspending here keeps the launched listener alive until the channel closes or the
        // collector cancels.
        scope.awaitClose {
            Timber.d("Torn down newsatom section provider flow")
        }
    }
}
