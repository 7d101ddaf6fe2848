/*
 * Builds and reads the JSON messages of the local-network login exchange and checks what comes in.
 * The request and the handshake check agree on the path "v1/activationparameters". The
 * verification response nests the URL under "body", which is where getVerificationUrlFromResponse
 * reads it back.
 */
package no.renrolor.innlogging.library.magic

import android.net.Uri
import no.renrolor.innlogging.library.model.NrkConfig
import org.json.JSONException
import org.json.JSONObject

class MagicParser(private val loginConfig: NrkConfig) {
    /**
     * Produces {"method":"GET","path":"v1/activationparameters"}, which isHandshakeValid accepts
     * on the other device.
     */
    fun createActivationParamRequest(): JSONObject {
        val jsonRequest = JSONObject()
        jsonRequest.put("method", "GET")
        jsonRequest.put("path", "v1/activationparameters")
        return jsonRequest
    }

    fun createVerificationResponse(verificationApiUrl: String): JSONObject {
        val jsonResponse = JSONObject()
        jsonResponse.put("statusCode", 200)

        val body = JSONObject()
        body.put("verificationApiUrl", verificationApiUrl)
        jsonResponse.put("body", body)
        return jsonResponse
    }

    /**
     * Throws JSONException if the text is not JSON or lacks body.verificationApiUrl.
     */
    fun getVerificationUrlFromResponse(response: String): String {
        val responseJson = JSONObject(response)
        val body = responseJson.getJSONObject("body")
        return body.getString("verificationApiUrl")
    }

    /**
     * Only scheme and host are compared; port, path and query are not checked.
     */
    fun isVerificationUrlValid(url: String): Boolean {
        return try {
            val verificationUri: Uri? = Uri.parse(url)
            val baseUri: Uri = Uri.parse(loginConfig.loginConfiguration.baseUrl)
            verificationUri != null && verificationUri.scheme == "https" && verificationUri.host == baseUri.host
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * Any JSON failure, including a missing "path" key, yields false.
     */
    fun isHandshakeValid(handshake: String): Boolean {
        return try {
            val json = JSONObject(handshake)
            json.getString("path") == "v1/activationparameters"
        } catch (e: JSONException) {
            false
        }
    }
}
