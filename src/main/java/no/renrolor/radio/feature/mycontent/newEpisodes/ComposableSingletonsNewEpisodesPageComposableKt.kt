/*
 * Exposes two composable lambdas as internal values, each taken once, when the object is
 * initialised, from the content property of another singleton.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$NewEpisodesPageComposableKt` {
  /**
   * The LazyItemScope receiver means this lambda can only be invoked as an item of a lazy list.
   */
  internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = ComposableSingletonsNewEpisodesPageComposableKt1.content

  internal val `lambda-2`: @Composable () -> Unit = ComposableSingletonsNewEpisodesPageComposableKt2.content
}
