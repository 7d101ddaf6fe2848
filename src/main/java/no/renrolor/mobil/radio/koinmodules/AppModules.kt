package no.renrolor.mobil.radio.koinmodules

import org.koin.core.module.Module

val appModules: List<Module> = listOf()
