package no.renrolor.mobil.radio

import no.renrolor.stubs.ApiStubServer
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/**
 * Runs each test against the API stand-in: starts it and points the app at it before the test,
 * stops it and the app's Koin after (Robolectric creates a new Application for each test).
 */
class RadioAppRule : ExternalResource() {
    lateinit var api: ApiStubServer

    override fun before() {
        api = ApiStubServer().start()
    }

    override fun after() {
        stopKoin()
        api.stop()
    }
}
