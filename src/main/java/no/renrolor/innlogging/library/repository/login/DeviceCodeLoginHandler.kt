package no.renrolor.innlogging.library.repository.login
