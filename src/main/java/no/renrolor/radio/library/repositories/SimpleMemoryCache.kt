package no.renrolor.radio.library.repositories

/**
 * Keeps one value in memory for [durationInMillis], for the object with [objectId].
 */
class SimpleMemoryCache<T>(
    private val objectId: String,
    private val value: T,
    private val durationInMillis: Long,
    private val createdAt: Long = System.currentTimeMillis()
) {
    fun hasCache(objectId: String): Boolean =
        this.objectId == objectId && System.currentTimeMillis() - createdAt < durationInMillis

    fun getData(): T = value
}
