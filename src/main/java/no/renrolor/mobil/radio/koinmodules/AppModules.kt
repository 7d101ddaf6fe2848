package no.renrolor.mobil.radio.koinmodules

import no.renrolor.mobil.radio.koinmodules.analytics.analyticsModule
import org.koin.core.module.Module

val appModules: List<Module> = listOf(networkModule, analyticsModule)
