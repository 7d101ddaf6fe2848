package no.renrolor.mobil.radio

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import no.renrolor.innlogging.library.model.Success
import no.renrolor.innlogging.library.repository.login.DeviceCodeLoginHandler
import no.renrolor.stubs.ApiStubServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs each test against the API stand-in: starts it and points the app at it before the test,
 * stops it and the app's Koin after (Robolectric creates a new Application for each test). Gives the
 * player the audio decoder that Robolectric lacks.
 */
class RadioAppRule : ExternalResource() {
    /**
     * Assigned in before(), so it is only usable while a test runs.
     */
    lateinit var api: ApiStubServer

    override fun before() {
        MediaCodecs.register()
        api = ApiStubServer().start()
        // each test is a new launch, so a new process: forget Google Analytics' process-wide instance,
        // which would still write to the previous test's app files (field of play-services-analytics 8.4.0)
        Class.forName("com.google.android.gms.analytics.internal.zzf").getDeclaredField("zzQn").apply { isAccessible = true }.set(null, null)
        // Robolectric empties the main looper between tests, and with it a dispatch that Compose's process-wide
        // main dispatcher may have posted there; its flags would then hold back every later dispatch (state
        // changes would no longer recompose). A device's looper is never emptied: clear them and dispatch anew.
        // The work that the previous test's app left queued there is dropped too, as a new process would.
        listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread).map { it[ContinuationInterceptor] as AndroidUiDispatcher }.forEach { dispatcher ->
            listOf("toRunTrampolined", "toRunOnFrame").forEach { queue ->
                (AndroidUiDispatcher::class.java.getDeclaredField(queue).apply { isAccessible = true }.get(dispatcher) as MutableCollection<*>).clear()
            }
            // Emptying the queues leaves these flags saying a dispatch is still pending. Resetting
            // them lets the next dispatch post again.
            listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { flag ->
                AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
            }
            // An empty runnable and an empty frame callback restart the trampoline and frame
            // cycles on the fresh looper.
            dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
            // The member is internal to Compose UI, so it is looked up by its JVM name.
            AndroidUiDispatcher::class.java.getMethod("postFrameCallback\$ui_release", Choreographer.FrameCallback::class.java)
                .invoke(dispatcher, Choreographer.FrameCallback {})
        }
    }

    /**
     * Koin is stopped so the next test's Application can start it again. Starting Koin while an
     * instance is still running throws.
     */
    override fun after() {
        stopKoin()
        api.stop()
    }

    /** The device asks for a code, Kari activates it on the login service's page, the device's next poll logs her in. */
    suspend fun logInAsKari(): Any? {
        // The first poll before activation must return null. After the code is activated on the
        // web, the second poll returns the login result. requestActivationCode must return
        // Success, or the cast throws.
        val deviceCode = GlobalContext.get().get<DeviceCodeLoginHandler>()
        val activation = (deviceCode.requestActivationCode() as Success).value.activationData
        assertNull(deviceCode.pollActivation(activation))
        activateOnTheWeb(activation.activationCode, "kari.nordmann@example.no", "sommer-2024")
        return deviceCode.pollActivation(activation)
    }

    fun activateOnTheWeb(code: String, email: String, password: String) {
        val form = FormBody.Builder().add("code", code).add("email", email).add("password", password).build()
        // api.url must end in a slash because "activate" is appended directly. use closes the
        // response once the status is checked.
        OkHttpClient().newCall(Request.Builder().url("${api.url}activate").post(form).build()).execute().use {
            assertEquals(200, it.code)
        }
    }
}
