/*
 * Pairs an enabled flag with a text configuration, read and written through Moshi's generated
 * adapter.
 */
package no.renrolor.radio.library.repositories.submission

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmissionSetting(val enabled: Boolean, val text: TextConfigurationDto)
