package no.renrolor.radio.feature.search.viewmodel

/**
 * A generic class that contains data and status about loading this data.
 */
class Resource<T> private constructor(val status: Status, val data: T? = null) {

    /**
     * Method to be used when we are certain we have data. Will throw if not.
     * Use T? data - to be safe
     */
    val successData: T
        get() {
            // Data is null for every status except SUCCESS, and also for success(null).
            return data!!
        }

    enum class Status {
        SUCCESS,
        ERROR,
        NO_NETWORK,
        LOADING,
        EMPTY
    }

    companion object {
        /**
         * Only SUCCESS carries data; the other factories always leave it null.
         */
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(): Resource<T> {
            return Resource(Status.ERROR)
        }

        fun <T> noNetwork(): Resource<T> {
            return Resource(Status.NO_NETWORK)
        }

        fun <T> empty(): Resource<T> {
            return Resource(Status.EMPTY)
        }

        fun <T> loading(): Resource<T> {
            return Resource(Status.LOADING)
        }
    }

}
