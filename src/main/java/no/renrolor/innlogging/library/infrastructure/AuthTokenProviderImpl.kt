/*
 * Answers token questions from the shared user-state flow and the stored refresh token. The auth
 * header and the staleness flag are read synchronously from the flow's current value. A refresh
 * reads the stored refresh token and asks the login repository for new tokens. Each method returns
 * null instead of failing when the tokens are not a Success or no refresh token is stored.
 */
package no.renrolor.innlogging.library.infrastructure

import kotlinx.coroutines.flow.MutableStateFlow
import no.renrolor.innlogging.core.tokens.Tokens
import no.renrolor.innlogging.library.model.Failure
import no.renrolor.innlogging.library.model.LoginResult
import no.renrolor.innlogging.library.model.Success
import no.renrolor.innlogging.library.repository.login.InternalUserState
import no.renrolor.innlogging.library.repository.login.LoginRepository
import no.renrolor.innlogging.library.storage.AccountManagerStorage

internal class AuthTokenProviderImpl(
    private val accountManagerStorage: AccountManagerStorage,
    private val loginRepository: LoginRepository,
    private val allUserUpdatesFlow: MutableStateFlow<InternalUserState>
) : AuthTokenProvider {
    override fun getAuthHeader(): String? {
        return when (val tokens = allUserUpdatesFlow.value.tokens) {
                is Success -> tokens.value.authHeader
                else -> null
        }
    }

    override fun isAccessTokenStale(): Boolean? {
        return when (val tokens = allUserUpdatesFlow.value.tokens) {
            is Success -> tokens.value.isTokenStale
            else -> null
        }
    }

    override suspend fun refreshToken(): Tokens? {
        val refreshToken = accountManagerStorage.getRefreshToken() ?: return null

        // The refreshed tokens are returned but not written to allUserUpdatesFlow here, and any
        // result that is not a Success becomes null.
        return when (val loginResult = loginRepository.refreshToken(refreshToken)) {
            is Success -> loginResult.value
            else -> null
        }
    }
}
