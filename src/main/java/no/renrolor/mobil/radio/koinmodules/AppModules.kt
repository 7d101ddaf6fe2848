package no.renrolor.mobil.radio.koinmodules

import no.renrolor.mobil.radio.koinmodules.analytics.analyticsModule
import no.renrolor.mobil.radio.koinmodules.frontpage.frontPageModule
import no.renrolor.mobil.radio.koinmodules.login.loginModule
import no.renrolor.mobil.radio.koinmodules.program.programModule
import org.koin.core.module.Module

val appModules: List<Module> = listOf(networkModule, analyticsModule, loginModule, playerRepositoriesModule, playerModule, frontPageModule, programModule)
