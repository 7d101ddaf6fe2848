/*
 * Holds two composable lambdas. Each is wrapped once by composableLambdaInstance when the object
 * first initializes, so every read returns that same instance.
 */
package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas for SearchResultEmptyItemComposable
object SearchResultEmptyItemComposableSingletons {
    internal val lambda1: @Composable () -> Unit = composableLambdaInstance(2114028223, false, ComposableSingletonsSearchResultEmptyItemComposableKtClosure) as @Composable () -> Unit

    /**
     * The closure wrapped here reads lambda1 back from this object each time it runs.
     */
    internal val lambda2: @Composable () -> Unit = composableLambdaInstance(1734845690, false, SearchResultEmptyItemLambda2) as @Composable () -> Unit
}
