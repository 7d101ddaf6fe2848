/*
 * Reads and writes through the first account of the given type. The getters derive the user and
 * the refresh token from that account, saveAccount replaces or updates it, and removeAccount drops
 * it.
 */
package no.renrolor.innlogging.library.storage

import android.accounts.Account
import android.accounts.AccountManager
import no.renrolor.innlogging.core.users.UserInfo

/** The logged-in user's account in Android's AccountManager: named by the user id, the refresh token as its password. */
class AccountManagerStorage(
    private val accountManager: AccountManager,
    private val accountType: String,
) {

    fun getUserInfo(): UserInfo? = account()?.let { UserInfo(it.name) }

    fun getRefreshToken(): String? = account()?.let { accountManager.getPassword(it) }

    fun saveAccount(userInfo: UserInfo, refreshToken: String) {
        // A different user's account is removed first, so saving user b over user a drops a before
        // b is added.
        account()?.takeIf { it.name != userInfo.userId }?.let { accountManager.removeAccountExplicitly(it) }
        val account = Account(userInfo.userId, accountType)
        // addAccountExplicitly returns false when the account already exists, as when the same
        // user saves again. Then only its password, the refresh token, is changed.
        if (!accountManager.addAccountExplicitly(account, refreshToken, null)) {
            accountManager.setPassword(account, refreshToken)
        }
    }

    fun removeAccount() {
        account()?.let { accountManager.removeAccountExplicitly(it) }
    }

    /**
     * Null when no account of this type exists, which makes every getter above return null.
     */
    private fun account(): Account? = accountManager.getAccountsByType(accountType).firstOrNull()
}
