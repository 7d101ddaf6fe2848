/*
 * Keeps one composableLambdaInstance wrapper for each of SearchResultItemLambda1 and
 * SearchResultItemLambda2. Both are created when the object initializes, so every read of lambda1
 * or lambda2 returns the same instance.
 */
package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas for SearchResultItemComposable
public object SearchResultItemComposableSingletons {
    internal val lambda1: @Composable () -> Unit = composableLambdaInstance(-886991132, false, SearchResultItemLambda1) as @Composable () -> Unit

    internal val lambda2: @Composable () -> Unit = composableLambdaInstance(1407134742, false, SearchResultItemLambda2) as @Composable () -> Unit
}
