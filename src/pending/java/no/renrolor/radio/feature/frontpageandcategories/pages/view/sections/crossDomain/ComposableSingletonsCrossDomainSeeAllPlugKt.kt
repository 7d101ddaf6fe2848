/*
 * Holds three fixed composable lambdas, each rendering CrossDomainSeeAllPlug with a sample plug
 * built from a different headline, do-nothing callbacks and a favorites list. The object creates
 * each lambda once and hands it out through a read-only getter.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.crossDomain

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI

internal object `ComposableSingletons$CrossDomainSeeAllPlugKt` {
  /**
   * Longer headline case with one favorite entry. The callbacks are wrapped in remember so the
   * same no-op instances survive recomposition, while the entry's timestamp is read again from
   * System.currentTimeMillis() each time the body runs.
   */
  private var lambda_1: @Composable () -> Unit = {
    val plug = makeCrossDomainPlugForPreview("En passende og ganske så lang overskrift")
    val favoritesClick = remember { { it: CrossDomainPlug -> } }
    val eventListener = remember { { _: CrossDomainPlug -> } }
    val shareClicked = remember { { _: CrossDomainPlug -> } }
    CrossDomainSeeAllPlug(plug, favoritesClick, eventListener, shareClicked, listOf(FavoriteStateUI("favoritelink", "", true, System.currentTimeMillis())), Modifier)
  }

  /**
   * Same setup as lambda_1, with only a shorter headline.
   */
  private var lambda_2: @Composable () -> Unit = {
    val plug = makeCrossDomainPlugForPreview("En passende overskrift")
    val favoritesClick = remember { { it: CrossDomainPlug -> } }
    val eventListener = remember { { _: CrossDomainPlug -> } }
    val shareClicked = remember { { _: CrossDomainPlug -> } }
    CrossDomainSeeAllPlug(plug, favoritesClick, eventListener, shareClicked, listOf(FavoriteStateUI("favoritelink", "", true, System.currentTimeMillis())), Modifier)
  }

  /**
   * Longest headline, and emptyList() for favorites, so no FavoriteStateUI entry is supplied.
   */
  private var lambda_3: @Composable () -> Unit = {
    val plug = makeCrossDomainPlugForPreview("Og hvis overskriften så lang at den faktisk ender opp med å gå over tre linjer, så skjer dette")
    val favoritesClick = remember { { it: CrossDomainPlug -> } }
    val eventListener = remember { { _: CrossDomainPlug -> } }
    val shareClicked = remember { { _: CrossDomainPlug -> } }
    CrossDomainSeeAllPlug(plug, favoritesClick, eventListener, shareClicked, emptyList(), Modifier)
  }

  /**
   * The JvmName annotations set the JVM names of the three getters.
   */
  @get:JvmName("getLambda_1\$feature_frontpage_and_categories_release")
  public val getLambda_1: @Composable () -> Unit
    get() = lambda_1

  @get:JvmName("getLambda_2\$feature_frontpage_and_categories_release")
  public val getLambda_2: @Composable () -> Unit
    get() = lambda_2

  @get:JvmName("getLambda_3\$feature_frontpage_and_categories_release")
  public val getLambda_3: @Composable () -> Unit
    get() = lambda_3
}
