/*
 * Stand-in for Kantar/TNS Gallup's "spring" audience-measurement SDK, which is not served. The real
 * SDK sends each commit as a measurement ping for its customer site and application, with its user
 * agent; this one hands each commit, with those values, to its observers and to the log.
 */
package de.ixravan.mobile

import android.content.Context
import android.util.Log

class SpringMobile(private val site: String, private val application: String, context: Context) {

    private var userAgentString: String = "${context.packageName} (Android ${android.os.Build.VERSION.RELEASE})"

    private val observable = KMAObservable()

    fun commit(parameters: Map<String, Any>) {
        val ping = parameters + mapOf("site" to site, "app" to application, "ua" to userAgentString)
        Log.i("SpringMobile", "commit $ping")
        observable.triggernotify(ping)
    }
}
