package no.renrolor.radio.feature.mycontent.newEpisodes.paging

/** Why a page of new episodes could not be loaded. */
sealed class EpisodesPagingException(cause: Throwable? = null) : Exception(cause)

class NoNetworkException : EpisodesPagingException()

class GeneralException(cause: Throwable?) : EpisodesPagingException(cause)
