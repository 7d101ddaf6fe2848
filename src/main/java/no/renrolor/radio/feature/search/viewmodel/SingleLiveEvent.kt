package no.renrolor.radio.feature.search.viewmodel

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * On configuration change (like rotation) an update is not re-emitted to an active observer.
 * This LiveData only calls the observable if there's an explicit call to setValue().
 */
class SingleLiveEvent<T> : MediatorLiveData<T>() {

    /**
     * Each entry marks one observer as due for the next value.
     */
    private val observers = ArraySet<ObserverWrapper<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Lifecycle teardown passes the wrapper itself, while callers pass their own observer, so
        // both forms must match.
        val wrapper = observers.find { it == observer || it.observer == observer }
        if (wrapper != null) {
            observers.remove(wrapper)
            super.removeObserver(wrapper)
        }
    }

    override fun setValue(value: T) {
        // Marking before dispatch lets each observer get this value exactly once. A re-dispatch
        // when an observer becomes active again finds the flag cleared and is ignored.
        observers.forEach { it.newValue() }
        super.setValue(value)
    }

    private class ObserverWrapper<T>(val observer: Observer<T>) : Observer<T> {

        private var pending = false

        /**
         * A value set while this observer is inactive stays pending until it becomes active.
         */
        override fun onChanged(value: T) {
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
