package no.renrolor.radio.feature.poll.pollhistory.viewmodel

/** A row of the earlier polls: a question, or an alternative with its result. */
sealed class PollHistoryItemUi {
    abstract val id: String

    data class PollQuestion(override val id: String, val text: String) : PollHistoryItemUi()

    sealed class AlternativeResult : PollHistoryItemUi() {
        abstract val text: String
        abstract val votesInPercents: Int

        /** Of a poll with one vote: [selected] when it got this device's vote. */
        data class Single(
            override val id: String,
            override val text: String,
            val selected: Boolean,
            override val votesInPercents: Int,
            val votesInNumber: Int,
            val hideTotalResults: Boolean,
        ) : AlternativeResult()

        /** Of a poll with several votes: [selfVotesInNumber] of them from this device. */
        data class Multiple(
            override val id: String,
            override val text: String,
            override val votesInPercents: Int,
            val votesInNumber: Int,
            val selfVotesInNumber: Int,
            val totalResultsHidden: Boolean,
        ) : AlternativeResult()
    }
}
