/*
 * Drives the e-commerce logger and the player listener directly and reads the Google Analytics
 * hits they store. The first test follows one product through click, detail, add and checkout. The
 * second shows that a detail for another id breaks the chain. The steps after that break it adds
 * nothing: a live session, a reset and a later matching session.
 */
package no.renrolor.radio.library.analytics.ecommerce

import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.library.analytics.ecommerce.model.EcommerceProduct
import no.renrolor.radio.library.analytics.gaHits
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ECommerceFunnelTest {

    @get:Rule
    val app = RadioAppRule()

    private val logger get() = GlobalContext.get().get<ECommerceLogger>()
    private val player get() = GlobalContext.get().get<ECommercePlayerEventListener>()
    /**
     * The third field matches the id that logDetail and newSession are given, which ties the later
     * steps to this product.
     */
    private val abelsTaarn = EcommerceProduct("series:abels-taarn", "Abels tårn", "abels-taarn", "forside", 1, "hero")

    @Test
    fun `a clicked programme is detailed, added when its playback runs and checked out when played through`() {
        logger.logClick(abelsTaarn, "abels-taarn")
        logger.logDetail("abels-taarn")
        player.newSession("MDFP11000124", "Hvorfor er himmelen blå?", "abels-taarn", isLive = false)
        player.positionUpdated(1_000, 1_740_000)
        player.positionUpdated(2_000, 1_740_000)
        // The two early updates give a single add between them, and reaching the duration gives
        // checkout.
        player.positionUpdated(1_740_000, 1_740_000)

        val hits = gaHits(4)
        assertEquals(listOf("click", "detail", "add", "checkout"), hits.map { it["pa"] })
        assertEquals(listOf("content-impressions"), hits.map { it["ec"] }.distinct())
        assertEquals(listOf("series:abels-taarn"), hits.map { it["pr1id"] }.distinct())
        // Only the hits from the player carry the episode's title in cd1.
        assertEquals(listOf(null, null, "Hvorfor er himmelen blå?", "Hvorfor er himmelen blå?"), hits.map { it["cd1"] })
    }

    @Test
    fun `another programme's page, a live session and a reset flow take the funnel no further`() {
        logger.logClick(abelsTaarn, "abels-taarn")
        logger.logDetail("norsk-aarbok")
        player.newSession("p1", "Nitimen", null, isLive = true)
        player.positionUpdated(1_000, 0)
        player.positionUpdated(3_600_000, 1)
        logger.resetECommerceNavigationFlow()
        player.newSession("MDFP11000224", "Hvor kommer vinden fra?", "abels-taarn", isLive = false)
        player.positionUpdated(1_000, 1_700_000)

        // gaHits(1) returns as soon as one hit exists, so this pause lets any later hit be stored
        // before the check.
        Thread.sleep(500)
        assertEquals(listOf("click"), gaHits(1).map { it["pa"] })
    }
}
