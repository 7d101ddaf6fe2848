/*
 * Wraps a SubmissionSetting under the JSON key submissions.
 */
package no.renrolor.radio.library.repositories.submission

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmissionSettingsWrapperDto(
    val submissions: SubmissionSetting
)
