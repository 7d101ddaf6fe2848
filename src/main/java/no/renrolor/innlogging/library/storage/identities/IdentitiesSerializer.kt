/*
 * Converts a user's identity list to and from JSON with a Moshi list adapter. On any failure it
 * logs a warning and returns null instead of throwing.
 */
package no.renrolor.innlogging.library.storage.identities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import no.renrolor.innlogging.library.model.IdentityResponse
import timber.log.Timber

class IdentitiesSerializer(moshi: Moshi) {

    /**
     * Built once per serializer from the parameterized List type, because a raw List class would
     * lose the element type.
     */
    private val adapter: JsonAdapter<List<IdentityResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IdentityResponse::class.java))

    fun serialize(identities: List<IdentityResponse>): String? {
        return try {
            adapter.toJson(identities)
        } catch (e: Exception) {
            Timber.w(e, "Could not serialize identities")
            null
        }
    }

    fun deserialize(json: String): List<IdentityResponse>? {
        return try {
            adapter.fromJson(json)
        } catch (e: Exception) {
            Timber.w(e, "Could not deserialize identities")
            null
        }
    }
}
