/*
 * Part of the stand-in for NRK's servers: the personal-events collector.
 */
package no.renrolor.stubs

/** Takes the app's personal events (text bodies of `key=value&...`); an empty body is refused. */
internal fun ApiStubServer.personalEvents() {
    route("POST", "/collectPersonalEvent") { request, _ ->
        if (request.body.isBlank()) ApiStubServer.Answer(400) else ApiStubServer.Answer(200)
    }
}
