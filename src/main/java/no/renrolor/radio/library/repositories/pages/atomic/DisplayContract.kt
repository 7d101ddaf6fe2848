/*
 * Lists the display layouts a page element can use. Each constant's @Json name is also its
 * displayName. With generateAdapter = false, Moshi reads and writes these by their @Json names.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DisplayContract(val displayName: String) {
	@Json(name = "hero") Hero("hero"),
	@Json(name = "editorial") Editorial("editorial"),
	@Json(name = "inlineHero") InlineHero("inlineHero"),
	@Json(name = "landscape") Landscape("landscape"),
	@Json(name = "landscapeLogo") LandscapeLogo("landscapeLogo"),
	@Json(name = "simple") Simple("simple"),
	@Json(name = "squared") Squared("squared"),
	@Json(name = "squaredLogo") SquaredLogo("squaredLogo"),
	@Json(name = "radioMultiHero") RadioMultiHero("radioMultiHero"),
	@Json(name = "sidekickLogo") SidekickLogo("sidekickLogo"),
	@Json(name = "nyhetsAtom") NewsAtom("nyhetsAtom")
}
