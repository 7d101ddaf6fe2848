/*
 * An outcome: Success holds a value, Failure the exception instead.
 */
package no.renrolor.innlogging.library.model

sealed class LoginResult<out T>

data class Success<out T>(val value: T) : LoginResult<T>()

data class Failure(val exception: Exception) : LoginResult<Nothing>()
