package no.renrolor.radio.feature.onboarding.model

/** The button shown beside the close button of an onboarding teaser. */
enum class OnBoardingExtraButton {
    /**
     * With NoButton, only the close button is shown.
     */
    LoginButton,
    NotificationsButton,
    NoButton,
}
