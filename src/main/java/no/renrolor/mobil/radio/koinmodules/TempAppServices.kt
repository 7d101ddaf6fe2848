package no.renrolor.mobil.radio.koinmodules

import no.renrolor.radio.feature.playercontroller.playersheet.PlayerNavigationHandler
import no.renrolor.radio.library.analytics.snowplow.AnalyticsScreen
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsEvent
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationService
import org.koin.dsl.module
import java.util.UUID

val tempAppServices = module {
    single<NrkAnalyticsTracker> { object : NrkAnalyticsTracker {
        override fun send(event: NrkAnalyticsEvent) = Unit
        override fun sendScreenView(screen: AnalyticsScreen, screenUUID: UUID?, pathString: String?) = Unit
    } }
    single<NavigationService> { object : NavigationService {
        override fun goTo(navigation: Navigation) { get<PlayerNavigationHandler>().goTo(navigation) }
    } }
}
