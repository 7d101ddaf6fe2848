package no.renrolor.radio.library.devloperhelper.ext

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job

/** A job property that cancels the job it holds when another job, or null, is set. */
fun autoCancellableJob(): ReadWriteProperty<Any?, Job?> = object : ReadWriteProperty<Any?, Job?> {
    private var job: Job? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Job? = job

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Job?) {
        job?.cancel()
        job = value
    }
}
