/*
 * Four actions for the login and onboarding teaser cards: start or close each.
 */
package no.renrolor.radio.feature.myqueue.model

enum class MyQueueTeaserAction {
    LoginStart,
    LoginClose,
    OnboardingStart,
    OnboardingClose;
}
