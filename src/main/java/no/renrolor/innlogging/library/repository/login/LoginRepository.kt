package no.renrolor.innlogging.library.repository.login

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import no.renrolor.innlogging.core.tokens.Tokens
import no.renrolor.innlogging.core.users.UserInfo
import no.renrolor.innlogging.core.util.tryCatchRetrofit
import no.renrolor.innlogging.library.model.Failure
import no.renrolor.innlogging.library.model.LoginResult
import no.renrolor.innlogging.library.model.Success
import no.renrolor.innlogging.library.storage.AccountManagerStorage
import no.renrolor.innlogging.library.storage.IdentitiesStorage

/** Keeps the user state ([allUserUpdatesFlow]) and the stored account in step with the login service. */
class LoginRepository(
    private val loginApi: LoginApi,
    private val accountManagerStorage: AccountManagerStorage,
    private val identitiesStorage: IdentitiesStorage,
    private val allUserUpdatesFlow: MutableStateFlow<InternalUserState>,
) {

    /** Stores the account, the user's identities and the tokens of a completed login. */
    suspend fun logIn(tokenResponse: TokenResponse): Tokens {
        val userInfo = UserInfo(tokenResponse.userId)
        val tokens = tokenResponse.toTokens()
        accountManagerStorage.saveAccount(userInfo, tokens.refreshToken)
        tokenResponse.identities?.let { identitiesStorage.setIdentities(userInfo, it) }
        allUserUpdatesFlow.value = InternalUserState(userInfo, Success(tokens))
        return tokens
    }

    suspend fun refreshToken(refreshToken: String): LoginResult<Tokens> {
        val result = tryCatchRetrofit(
            errorMessage = "Error while refreshing token",
            block = {
                val tokenResponse = loginApi.refreshToken(refreshToken)
                accountManagerStorage.saveAccount(UserInfo(tokenResponse.userId), tokenResponse.refreshToken)
                Success(tokenResponse.toTokens())
            },
            onError = { Failure(it) }
        )
        allUserUpdatesFlow.update { it.copy(tokens = result) }
        return result
    }

    /** Ends the session at the login service (as far as it can be reached) and forgets the user here. */
    suspend fun logout() {
        accountManagerStorage.getRefreshToken()?.let { refreshToken ->
            tryCatchRetrofit(
                errorMessage = "Error while logging out",
                block = { loginApi.logout(refreshToken) },
                onError = { }
            )
        }
        accountManagerStorage.removeAccount()
        allUserUpdatesFlow.value = InternalUserState(userInfo = null, tokens = null)
    }
}
