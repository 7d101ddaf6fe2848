/*
 * Holds two composable lambdas. Each is built once when the object initializes, is shared after
 * that, is keyed by a fixed integer and wraps a closure object.
 */
package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The cast to Function2 is unchecked because generic function types are erased at runtime.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsSearchTypedHistoryItemComposableKt {
  internal val lambda_1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          429_306_833, false, ComposableSingletonsSearchTypedHistoryItemComposableKtClosure)
          as Function2<Composer, Int, Unit>

  internal val lambda_2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -746_143_846, false, ComposableSingletonsSearchTypedHistoryItemComposableKtClosure2)
          as Function2<Composer, Int, Unit>
}
