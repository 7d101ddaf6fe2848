/*
 * Makes LiveData deliver each set value to each observer at most once. It does this by wrapping
 * every observer in a flag that setValue raises and the first delivery clears. Redeliveries of the
 * same value, such as after a lifecycle restart, are dropped. An observer added after a value was
 * set does not get that value.
 */
package no.renrolor.radio.feature.program

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/** LiveData that delivers each value set to an observer only once. */
public class SingleLiveEvent<T> : MediatorLiveData<T>() {
    /**
     * Holds the wrappers so that setValue can flag them and removeObserver can find them.
     */
    private val observers: ArraySet<ObserverWrapper<in T>> = ArraySet()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        // Each call makes a new wrapper, so one observer registered twice gets two wrappers.
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // Accepts either a wrapper or the original observer, and removes only the first match.
        observers.firstOrNull { it === observer || it.observer == observer }?.let {
            observers.remove(it)
            // The wrapper is what was registered with LiveData
            super.removeObserver(it)
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flags must be raised before super.setValue dispatches the value. Otherwise onChanged
        // would find pending false and drop it.
        observers.forEach { it.newValue() }
        super.setValue(t)
    }

    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {
        private var pending = false

        override fun onChanged(value: T) {
            // Clearing the flag before forwarding means any later dispatch of the same value is
            // swallowed.
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }

        fun newValue() {
            pending = true
        }
    }
}
