/*
 * Part of the stand-in for NRK's servers: the login service (innlogging). Users come from
 * stubs/data/login-users.json; activation codes and the tokens it hands out are remembered while it runs.
 */
package no.renrolor.stubs

import com.squareup.moshi.Moshi
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

private const val TOKEN_LIFETIME_SECONDS = 3600

/** A code that a device asked for; [userId] is set once a user has activated it. */
private class Activation(val activatorIdentifier: String, val activatorChallenge: String, var userId: String? = null)

/**
 * Device-code login (a code, activated by the user on the web page or by a logged-in phone, then polled for by
 * the device that proves it asked for it), token refresh and logout.
 */
internal fun ApiStubServer.login() {
    val json = Moshi.Builder().build().adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    val users by lazy { json.fromJson(data("login-users.json")) as List<Map<String, Any?>> }
    val activations = ConcurrentHashMap<String, Activation>()
    val refreshTokens = ConcurrentHashMap<String, String>() // refresh token -> user id
    val accessTokens = ConcurrentHashMap<String, String>() // access token -> refresh token

    fun user(userId: String) = users.first { it["userId"] == userId }

    fun tokens(refreshToken: String): ApiStubServer.Answer {
        val userId = refreshTokens.getValue(refreshToken)
        val accessToken = UUID.randomUUID().toString()
        accessTokens[accessToken] = refreshToken
        return ApiStubServer.Answer(
            200,
            json.toJson(
                mapOf(
                    "accessToken" to accessToken,
                    "refreshToken" to refreshToken,
                    "expiresIn" to TOKEN_LIFETIME_SECONDS,
                    "userId" to userId,
                    "identities" to user(userId)["identities"],
                )
            )
        )
    }

    fun bearerUser(request: ApiStubServer.Request): String? =
        request.headers["authorization"]?.removePrefix("Bearer ")?.let { accessTokens[it] }?.let { refreshTokens[it] }

    route("POST", "/v1/activationcode") { request, _ ->
        val form = request.form()
        val identifier = form["activatorIdentifier"]
        val challenge = form["activatorChallenge"]
        if (identifier.isNullOrEmpty() || challenge.isNullOrEmpty()) return@route ApiStubServer.Answer(400)
        val code = generateSequence { (1..6).map { "BCDFGHJKLMNPQRSTVWXZ".random() }.joinToString("") }
            .first { !activations.containsKey(it) }
        activations[code] = Activation(identifier, challenge)
        ApiStubServer.Answer(
            200,
            json.toJson(
                mapOf(
                    "requiresResidencyVerification" to false,
                    "activationData" to mapOf(
                        "activationCode" to code,
                        "activatorIdentifier" to identifier,
                        "activatorChallenge" to challenge,
                    ),
                )
            )
        )
    }

    // The activation page's form, as a user's browser sends it.
    route("POST", "/activate") { request, _ ->
        val form = request.form()
        val activation = activations[form["code"]?.uppercase()] ?: return@route ApiStubServer.Answer(404, "Unknown code", "text/plain")
        val user = users.firstOrNull { it["email"] == form["email"] && it["password"] == form["password"] }
            ?: return@route ApiStubServer.Answer(401, "Wrong e-mail or password", "text/plain")
        activation.userId = user["userId"] as String
        ApiStubServer.Answer(200, "The device is logged in", "text/plain")
    }

    // A logged-in phone approves a nearby device's code; without a valid token the user must log in on the web first.
    route("POST", "/v1/activationcode/([^/]+)/verify") { request, match ->
        val code = match.groupValues[1]
        val activation = activations[code] ?: return@route ApiStubServer.Answer(404)
        val userId = bearerUser(request)
        if (userId != null) {
            activation.userId = userId
            ApiStubServer.Answer(200, "{}")
        } else {
            ApiStubServer.Answer(
                202,
                json.toJson(mapOf("nextStepUrl" to "${url}activate?code=$code", "abortUrl" to "${url}activate/abort?code=$code"))
            )
        }
    }

    route("POST", "/v1/activationcode/poll") { request, _ ->
        @Suppress("UNCHECKED_CAST")
        val poll = json.fromJson(request.body) as Map<String, Any?>
        val code = poll["activationCode"] as? String
        val activation = activations[code] ?: return@route ApiStubServer.Answer(404)
        @Suppress("UNCHECKED_CAST")
        val activators = poll["activators"] as? List<Map<String, Any?>>
        val proven = activators.orEmpty().any {
            it["identifier"] == activation.activatorIdentifier &&
                (it["verifier"] as? String)?.let(::challengeOf) == activation.activatorChallenge
        }
        val userId = activation.userId
        when {
            !proven -> ApiStubServer.Answer(403)
            userId == null -> ApiStubServer.Answer(204)
            else -> {
                activations.remove(code)
                val refreshToken = UUID.randomUUID().toString()
                refreshTokens[refreshToken] = userId
                tokens(refreshToken)
            }
        }
    }

    route("POST", "/v1/token/refresh") { request, _ ->
        val refreshToken = request.form()["refreshToken"]
        if (refreshToken == null || !refreshTokens.containsKey(refreshToken)) ApiStubServer.Answer(401) else tokens(refreshToken)
    }

    route("POST", "/v1/logout") { request, _ ->
        val refreshToken = request.form()["refreshToken"]
        if (refreshToken != null) {
            refreshTokens.remove(refreshToken)
            accessTokens.values.removeAll { it == refreshToken }
        }
        ApiStubServer.Answer(204)
    }
}

/** The fields of a form-encoded body. */
private fun ApiStubServer.Request.form(): Map<String, String> =
    body.split("&").filter { it.isNotEmpty() }.associate {
        val (key, value) = (it.split("=", limit = 2) + "").take(2)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

private fun challengeOf(verifier: String): String =
    Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
