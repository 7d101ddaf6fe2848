package no.renrolor.radio.feature.myqueue.model

/** The kinds of rows of the my queue list; the adapter's view types are their ordinals. */
enum class ViewType {
    Header,
    NewsAtomHeader,
    MyQueueItem,
    MyQueueEmpty,
    MyQueueHistoryItem,
    MyQueueNotLoggedInCard,
    MyQueueOnboardingCard,
    NewsAtomItem,
    NowPlaying,
}
