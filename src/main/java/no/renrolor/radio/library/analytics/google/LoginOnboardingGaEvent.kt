/*
 * Records a login started from onboarding, labelled with the value of the feature that led to it.
 */
package no.renrolor.radio.library.analytics.google

data class LoginOnboardingGaEvent(
		val feature: OnboardingFeature) : GoogleAnalyticsEvent(
		GaCategory.ONBOARDING.category,
		GaAction.ONBOARDING_LOGIN.action,
		feature.value) {

	/**
	 * The label sent is each constant's value string, not the enum constant's name.
	 */
	enum class OnboardingFeature(val value: String) {
		MyQueue("queue"),
		Poll("poll"),
		Live("live-page"),

		Frontpage("14.0"),
		ContentMenu("14.3"),
		Notifications("14.4"),
		PodcastPolls("15.2"),
		Submissions("15.5"),
		NewEpisodes("15.7")
	}
}
