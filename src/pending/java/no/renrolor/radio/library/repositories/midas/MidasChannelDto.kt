/*
 * Channel data mapped from the Firebase database: either a success holding a schedule and its
 * interactions keyed by string, or the MidasChannelFailed singleton. MidasInteractionDto describes
 * one poll with its status, vote rule, vote count and alternatives.
 */
package no.renrolor.radio.library.repositories.midas

import com.google.firebase.database.IgnoreExtraProperties

internal sealed class MidasChannelDto {
    /**
     * Stored fields with no matching property here are ignored when Firebase maps the data into
     * this class.
     */
    @IgnoreExtraProperties
    data class MidasChannelSuccessDto(
        val scheduleId: Int,
        val scheduleTitle: String,
        val interactions: Map<String, MidasInteractionDto>,
    ) : MidasChannelDto()

    data class MidasInteractionDto(
        val title: String,
        val status: Status,
        val type: Type,
        val votes: Int,
        val properties: Properties,
        val alternatives: List<Alternative>,
    ) : MidasChannelDto() {
        data class Properties(
            val isResultHidden: Boolean = false,
            val maxVotes: Int?,
            val voteRule: VoteRule,
        )

        data class Alternative(
            val id: String,
            val text: String = "",
            val votes: Int = 0,
        )

        enum class Status {
            Inactive, Active, Unknown
        }

        enum class Type {
            Poll, Unknown
        }
        enum class VoteRule {
            Unlimited, Limited, Single
        }
    }

    object MidasChannelFailed : MidasChannelDto()
}
