package no.renrolor.radio.feature.gallery.viewmodel

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData class that can be used when emitting discrete events to the UI, such as a navigation command.
 *
 * Using normal observers, the UI will receive the any previous event, when it starts observing.
 * This leads to the event being repeated every time the UI is recreated (eg. if user rotates the device),
 * and messes up the back-stack.
 *
 * We want the UI to only process new events.
 *
 * Make sure setValue/postValue are only called from one thread.
 *
 * To use it, change for example
 *
 *     private val _message = MutableLiveData<String>
 *     val message: LiveData<String> get() = _message
 *
 * to
 *
 *     private val _message = SingleLiveEvent<String>
 *     val message: LiveData<String> get() = _message
 */
class SingleLiveEvent<T> : MediatorLiveData<T>() {
    /**
     * Each observer gets its own wrapper and pending flag, so every observer receives each new
     * value once, independent of the others.
     */
    private val observers = ArraySet<ObserverWrapper<in T>>()

    /**
     * Observers added in a similarly to a typical LiveData subscription process
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    /**
     * Observers added manually & without a lifecycleOwner should be removed using this method
     */
    override fun removeObserver(observer: Observer<in T>) {
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            // Match the wrapper itself, which LiveData passes when a lifecycle ends, or the
            // observer the caller originally registered.
            if (wrapper == observer || wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                return
            }
        }
    }

    /**
     * Use this method to send a new event & trigger the subscriber(s)
     */
    override fun setValue(value: T) {
        // Flags must be set before super.setValue, which dispatches to active observers at once;
        // setting them afterwards would drop the event.
        observers.forEach(ObserverWrapper<in T>::newValue)
        super.setValue(value)
    }

    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {
        private var pending = false

        /**
         * LiveData calls this again with the latest value when an observer restarts; pending is
         * then false, so the old event is skipped.
         */
        override fun onChanged(value: T) {
            // Pick only new value & consume it accordingly
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }

        /**
         * Marks wrapper as active
         */
        fun newValue() {
            pending = true
        }
    }
}
