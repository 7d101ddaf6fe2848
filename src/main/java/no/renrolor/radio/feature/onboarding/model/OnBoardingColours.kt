package no.renrolor.radio.feature.onboarding.model

/** The colours of the onboarding buttons: those of my content, or the default ones. */
enum class OnBoardingColours {
    /**
     * Reordering these constants changes their ordinals and the order of values().
     */
    MyContent,
    Default,
}
