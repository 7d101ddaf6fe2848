package no.renrolor.mobil.radio.koinmodules.user

import no.renrolor.mobil.radio.koinmodules.baseUrl
import no.renrolor.radio.feature.user.loginteaser.LoginTeaserViewModel
import no.renrolor.radio.library.repositories.LoginApiBaseUrlConfig
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The login teaser, whose device-code login sends the user to the login service's activation page. */
val userModule = module {
    viewModel { LoginTeaserViewModel(get(), activationUrl = "${LoginApiBaseUrlConfig.baseUrl().trimEnd('/')}/activate", get()) }
}
