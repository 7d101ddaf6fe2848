/*
 * Persists each user's identity list in a preferences DataStore, serialized to one string under a
 * key equal to the user's userId. getIdentities reads one snapshot, and setIdentities writes
 * through edit.
 */
package no.renrolor.innlogging.library.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull
import no.renrolor.innlogging.core.users.UserInfo
import no.renrolor.innlogging.library.model.IdentityResponse
import no.renrolor.innlogging.library.storage.identities.IdentitiesSerializer

@Suppress("MagicNumber")
class IdentitiesStorage(
    private val context: Context,
    private val identitiesSerializer: IdentitiesSerializer,
) {

    /**
     * A corrupt store file is replaced with empty preferences instead of failing reads, so every
     * stored list is lost in that case.
     */
    private val Context.identitiesDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "identities_store",
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = { emptyPreferences() },
        ),
    )

    suspend fun getIdentities(currentIdentity: UserInfo): List<IdentityResponse> {
        val preferencesKey: Preferences.Key<String> = stringPreferencesKey(currentIdentity.userId)

        // Takes only the first emitted snapshot; a missing key or a null deserialize result yields
        // an empty list.
        val identities = context.identitiesDataStore.data
            .firstOrNull()
            ?.get(preferencesKey)
            ?.let { identitiesSerializer.deserialize(it) }

        return identities.orEmpty()
    }

    suspend fun setIdentities(currentIdentity: UserInfo, identities: List<IdentityResponse>) {
        val preferencesKey: Preferences.Key<String> = stringPreferencesKey(currentIdentity.userId)

        val identitiesJson = identitiesSerializer.serialize(identities)
        // When serialization yields null nothing is written, and the user's earlier list stays.
        identitiesJson?.let {
            context.identitiesDataStore.edit {
                it[preferencesKey] = identitiesJson
            }
        }
    }
}
