/*
 * Wraps an upstream flow so that each collection collects the upstream and passes its values
 * through a NewsAtomTimeStampsViewModelInvokeSuspendInlinedFilterIsInstanceClosure1x1x2 built
 * around the caller's collector.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewsAtomTimeStampsViewModelInvokeSuspendInlinedFilterIsInstanceClosure1x1(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Nothing runs upstream until collect is called, and each call starts a new upstream
        // collection.
        upstream.collect(NewsAtomTimeStampsViewModelInvokeSuspendInlinedFilterIsInstanceClosure1x1x2(collector))
    }
}
