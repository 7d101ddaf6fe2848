/*
 * Hands Android's account framework a binder whose authenticator turns down requests instead of
 * running any account flow. When the system binds the service, onBind returns the binder of one
 * lazily built Authenticator. Each request callback returns the same kind of error Bundle built by
 * unsupported(). The only exception is the token label query, which answers null.
 */
package no.renrolor.innlogging.androidservice

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

/**
 * Declares the app's account type (res/xml/login_account_authenticator.xml) to Android, which lets
 * AccountManagerStorage keep the logged-in user's account. Accounts come only from logging in in the app,
 * so every request from elsewhere (Settings, other apps) is refused.
 */
class AccountAuthenticatorService : Service() {

    /**
     * Built on the first bind and reused for every later bind to this service instance.
     */
    private val authenticator by lazy { Authenticator(this) }

    /**
     * AbstractAccountAuthenticator's binder carries AccountManager's calls into the overrides
     * below.
     */
    override fun onBind(intent: Intent?): IBinder? = authenticator.iBinder

    private class Authenticator(context: Context) : AbstractAccountAuthenticator(context) {
        override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?) = unsupported()

        override fun addAccount(
            response: AccountAuthenticatorResponse?,
            accountType: String?,
            authTokenType: String?,
            requiredFeatures: Array<out String>?,
            options: Bundle?,
        ) = unsupported()

        override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?) =
            unsupported()

        override fun getAuthToken(
            response: AccountAuthenticatorResponse?,
            account: Account?,
            authTokenType: String?,
            options: Bundle?,
        ) = unsupported()

        /**
         * No label for any token type, since getAuthToken here never issues a token.
         */
        override fun getAuthTokenLabel(authTokenType: String?): String? = null

        override fun updateCredentials(
            response: AccountAuthenticatorResponse?,
            account: Account?,
            authTokenType: String?,
            options: Bundle?,
        ) = unsupported()

        override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?) =
            unsupported()

        /**
         * A new Bundle per call, holding the error code and message keys. AccountManager reads
         * these keys from the returned result, so the response argument is left unused.
         */
        private fun unsupported() = Bundle().apply {
            putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION)
            putString(AccountManager.KEY_ERROR_MESSAGE, "Log in in the app")
        }
    }
}
