/*
 * Rebuilds login URLs with extra query parameters: caller extras, a new-look flag from config, a
 * default display of touch, or an exit marker for closing the web view.
 */
package no.renrolor.innlogging.core.util

import android.net.Uri
import java.net.URLEncoder
import no.renrolor.innlogging.androidservice.ui.AdditionalUrlParameters
import no.renrolor.innlogging.library.model.NrkConfig

class UrlHelper(private val nrkConfig: NrkConfig){

    private val displayKey = "display"

    fun parseAndAddParams(url: String, additionalUrlParameters: AdditionalUrlParameters? = null): Uri {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        // Parameters are appended, not replaced, so a key already in the URL ends up twice.
        additionalUrlParameters?.parameters?.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }

        if (nrkConfig.newLook) {
            builder.appendQueryParameter("new-look", "true")
        }

        // Example: for the query a=1 with no extras and newLook false, the result's query is
        // a=1&display=touch.
        if (uri.getQueryParameter(displayKey) == null && !hasDisplayKey(additionalUrlParameters)) {
            builder.appendQueryParameter(displayKey, "touch")
        }

        return builder.build()
    }

    private fun hasDisplayKey(additionalUrlParameters: AdditionalUrlParameters?): Boolean {
        return additionalUrlParameters?.parameters?.containsKey(displayKey) ?: false
    }

    /**
     * Returns url unchanged when it already carries encodedExitUrl, so repeated calls add it once.
     */
    fun addCloseWebViewExitUrl(url: String): String {
        return Uri.parse(url)
            .takeIf { it.getQueryParameter("encodedExitUrl") == null }
            ?.buildUpon()
            ?.appendQueryParameter("encodedExitUrl", URLEncoder.encode("androidclosewebview", "utf-8"))
            ?.build()
            ?.toString() ?: url
    }
}
