/*
 * Stand-in for NRK's servers (the radio API, the personal-events collector, the login service),
 * which can't be reached from here: a small HTTP server on a free localhost port. Each answer is
 * computed from the data set in stubs/data and from what the app has sent before. start() points
 * the app at it through the `nrk.api.url` setting, which every base-URL config of the app obeys.
 */
package no.renrolor.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.Executors

class ApiStubServer(val dataDir: File = File("stubs/data")) {

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String
    ) {
        /** The code it was answered with; 0 until then. */
        @Volatile var code = 0
    }

    /** An answer; [stream], when set, writes a body of [length] bytes in place of [body] (audio files). */
    class Answer(
        val code: Int,
        val body: String = "",
        val contentType: String = "application/json",
        val headers: Map<String, String> = emptyMap(),
        val length: Long = 0,
        val stream: ((OutputStream) -> Unit)? = null
    )

    private class Route(val method: String, val path: Regex, val answer: (Request, MatchResult) -> Answer)

    private val routes = CopyOnWriteArrayList<Route>()
    private var server: HttpServer? = null

    /** Every request the app has made, oldest first. */
    val requests = CopyOnWriteArrayList<Request>()

    /** The server's base URL, ending in a slash. */
    lateinit var url: String
        private set

    init {
        personalEvents()
        login()
        playback()
        pages()
        polls()
        myContent()
        search()
        epg()
        program()
        history()
    }

    /** Answers [method] requests whose path matches [path] (a regex of the whole path). */
    fun route(method: String, path: String, answer: (Request, MatchResult) -> Answer) {
        routes += Route(method, Regex(path), answer)
    }

    private val failures = CopyOnWriteArrayList<Triple<Regex, Int, CountDownLatch?>>()

    /**
     * Answers the next request whose path matches [path] with the error [code] instead, once [heldUntil]
     * is counted down when given (for loading and error pages and retries).
     */
    fun failNext(path: String, code: Int = 500, heldUntil: CountDownLatch? = null) {
        failures += Triple(Regex(path), code, heldUntil)
    }

    /** The text of a file of the data set. */
    fun data(name: String): String = File(dataDir, name).readText()

    fun start(): ApiStubServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        // The player keeps audio connections open while it buffers: each request gets its own thread.
        http.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        http.start()
        server = http
        url = "http://127.0.0.1:${http.address.port}/"
        System.setProperty(SETTING, url)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(SETTING)
    }

    private fun handle(exchange: HttpExchange) {
        val request = Request(
            method = exchange.requestMethod,
            path = exchange.requestURI.rawPath,
            query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
                val (key, value) = (it.split("=", limit = 2) + "").take(2)
                decode(key) to decode(value)
            },
            headers = exchange.requestHeaders.mapValues { it.value.firstOrNull().orEmpty() }.mapKeys { it.key.lowercase() },
            body = exchange.requestBody.readBytes().decodeToString()
        )
        requests += request
        val failure = failures.firstOrNull { it.first.matches(request.path) }?.also { failures.remove(it) }
        failure?.third?.await(10, TimeUnit.SECONDS)
        val answer = if (failure != null) Answer(failure.second, """{"error":"failed on request"}""") else try {
            routes.firstNotNullOfOrNull { route ->
                if (route.method != request.method) null
                else route.path.matchEntire(request.path)?.let { route.answer(request, it) }
            } ?: Answer(404, """{"error":"no such endpoint"}""")
        } catch (e: Exception) {
            Answer(500, """{"error":"${e.message}"}""")
        }
        request.code = answer.code
        exchange.responseHeaders.add("Content-Type", answer.contentType)
        answer.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        val stream = answer.stream
        if (stream != null) {
            exchange.sendResponseHeaders(answer.code, answer.length)
            try {
                exchange.responseBody.use(stream)
            } catch (e: IOException) {
                // The player closed the connection before the end: it has buffered enough.
            }
            exchange.close()
            return
        }
        val bytes = answer.body.toByteArray()
        exchange.sendResponseHeaders(answer.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    companion object {
        /** The setting that points the app's base URLs at another server. */
        const val SETTING = "nrk.api.url"
    }
}
