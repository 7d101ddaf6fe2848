/*
 * Collects the Koin modules that RadioApplication starts into one list.
 */
package no.renrolor.mobil.radio.koinmodules

import no.renrolor.mobil.radio.koinmodules.analytics.analyticsModule
import no.renrolor.mobil.radio.koinmodules.frontpage.frontPageModule
import no.renrolor.mobil.radio.koinmodules.login.loginModule
import no.renrolor.mobil.radio.koinmodules.mycontent.myContentModule
import no.renrolor.mobil.radio.koinmodules.myqueue.myQueueModule
import no.renrolor.mobil.radio.koinmodules.poll.pollModule
import no.renrolor.mobil.radio.koinmodules.program.programModule
import no.renrolor.mobil.radio.koinmodules.radioguide.radioGuideModule
import no.renrolor.mobil.radio.koinmodules.search.searchModule
import no.renrolor.mobil.radio.koinmodules.user.userModule
import org.koin.core.module.Module

/**
 * A module here may use definitions from another one in the list. For example,
 * playerRepositoriesModule takes the Moshi and OkHttpClient from networkModule, because Koin
 * resolves each get() when an instance is created.
 */
val appModules: List<Module> = listOf(networkModule, analyticsModule, loginModule, playerRepositoriesModule, playerModule, frontPageModule,
    pollModule, userModule, myContentModule, searchModule, radioGuideModule, programModule, myQueueModule)
