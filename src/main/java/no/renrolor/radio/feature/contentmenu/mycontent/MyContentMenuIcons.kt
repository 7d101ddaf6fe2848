/*
 * Icons for the content menu's actions. Each public function passes one drawable to MenuIcon,
 * which draws it with a Material 3 Icon and no content description, so accessibility services
 * treat the icon as decorative.
 */
package no.renrolor.radio.feature.contentmenu.mycontent

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import no.renrolor.radio.feature.contentmenu.R

@Composable
internal fun AddToFavoritesIcon(modifier: Modifier = Modifier) = MenuIcon(R.drawable.ic_star, modifier)

@Composable
internal fun RemoveFromFavoritesIcon(modifier: Modifier = Modifier) = MenuIcon(R.drawable.ic_star_active, modifier)

@Composable
internal fun DownloadIcon(modifier: Modifier = Modifier) = MenuIcon(R.drawable.ic_download__duo, modifier)

@Composable
internal fun RemoveDownloadIcon(modifier: Modifier = Modifier) = MenuIcon(R.drawable.ic_trash, modifier)

/**
 * Uses the same trash drawable as RemoveDownloadIcon.
 */
@Composable
internal fun RemoveFromHistoryIcon(modifier: Modifier = Modifier) = MenuIcon(R.drawable.ic_trash, modifier)

@Composable
private fun MenuIcon(@DrawableRes icon: Int, modifier: Modifier) = Icon(painterResource(icon), contentDescription = null, modifier = modifier)
