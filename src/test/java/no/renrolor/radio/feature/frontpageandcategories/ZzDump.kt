package no.renrolor.radio.feature.frontpageandcategories

import no.renrolor.mobil.radio.RadioAppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class ZzDump {
    @get:Rule val app = RadioAppRule()
    @Test fun dump() {
        org.robolectric.shadows.ShadowLog.stream = System.out; zzFake()
        val l = java.util.concurrent.CountDownLatch(1)
        app.api.failNext("/radio/pages/discover", heldUntil = l)
        Thread { var last = android.os.SystemClock.uptimeMillis(); var n = 0; while (n < 3) { val now = android.os.SystemClock.uptimeMillis(); if (now - last > 500) { n++; println("JUMP $last -> $now"); Thread.getAllStackTraces().forEach { (t, st) -> val s = st.take(25).joinToString("\n    "); if ("sleep" in s || "advance" in s || "idle" in s) println("TH ${t.name}\n    $s") } }; last = now; Thread.sleep(1) } }.apply { isDaemon = true }.start()
        println("T0 " + android.os.SystemClock.uptimeMillis() + " " + System.nanoTime()/1000000)
        val a = launchApp()
        println("T1 " + android.os.SystemClock.uptimeMillis() + " " + System.nanoTime()/1000000)
        a.waitUntil("x", 5000) { true }
        println("T2 " + android.os.SystemClock.uptimeMillis() + " " + System.nanoTime()/1000000)
        a.nodes().forEach { println("N " + it.labels + " " + it.config.toString().take(250)) }
        l.countDown()
    }
}
