package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

/** The mark on a plug of "continue listening": a new episode, the next episode, or one begun. */
enum class ContinuationsBadge {
    /**
     * Reordering these constants changes their ordinals and the order of values().
     */
    NewBadge,
    Next,
    InProgress,
}
