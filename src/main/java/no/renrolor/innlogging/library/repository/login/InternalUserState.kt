package no.renrolor.innlogging.library.repository.login

import no.renrolor.innlogging.core.tokens.Tokens
import no.renrolor.innlogging.core.users.UserInfo
import no.renrolor.innlogging.library.model.LoginResult

/** Who is logged in ([userInfo] null: no one) and the outcome of the last login or token refresh (null: none yet). */
data class InternalUserState(
    val userInfo: UserInfo?,
    val tokens: LoginResult<Tokens>?,
)
