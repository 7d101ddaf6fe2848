package no.renrolor.mobil.radio

import androidx.startup.InitializationProvider
import no.renrolor.stubs.ApiStubServer
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/**
 * Runs each test against the API stand-in: starts it and points the app at it before the test,
 * as a launch on a device would have it,
 * stops it and the app's Koin after (Robolectric creates a new Application for each test).
 */
class RadioAppRule : ExternalResource() {
    lateinit var api: ApiStubServer

    override fun before() {
        api = ApiStubServer().start()
        // a device creates the manifest's providers at launch; Robolectric leaves that to the test
        Robolectric.setupContentProvider(InitializationProvider::class.java, "no.renrolor.mobil.radio.androidx-startup")
    }

    override fun after() {
        stopKoin()
        api.stop()
    }
}
