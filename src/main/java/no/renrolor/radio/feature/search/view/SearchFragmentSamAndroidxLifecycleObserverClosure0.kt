/*
 * Wraps a (T) -> Unit so it can be registered as a LiveData Observer, and passes each new value to
 * that function.
 */
package no.renrolor.radio.feature.search.view

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer, comparing by the wrapped function
internal class SearchFragmentSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // A new wrapper around an equal function matches one already registered. The hash code
        // uses the same delegate so it agrees with equals.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
