/*
 * Holds only the user id, which also names the stored account.
 */
package no.renrolor.innlogging.core.users

data class UserInfo(val userId: String)
