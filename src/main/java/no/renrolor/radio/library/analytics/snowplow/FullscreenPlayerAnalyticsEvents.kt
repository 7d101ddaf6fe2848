/*
 * Defines each tap or gesture in the full-screen player as an analytics event. Every object passes
 * the shared FULLSCREEN_PLAYER string and its own fixed action string to NrkAnalyticsEvent. Each
 * event is a plain object, so there is one shared instance per action.
 */
package no.renrolor.radio.library.analytics.snowplow

/**
 * This group string is shared by every event below, so changing it renames them all at once.
 */
private const val FULLSCREEN_PLAYER = "fullscreen-player"

/** Actions in the full-screen player. */
sealed class FullscreenPlayerAnalyticsEvents(action: String) : NrkAnalyticsEvent(FULLSCREEN_PLAYER, action) {
    /**
     * Each action string is a fixed literal, and editing one changes the value that this event
     * carries.
     */
    object PlaybackSpeedTap : FullscreenPlayerAnalyticsEvents("playback-speed-tap")
    /**
     * play-tap and pause-tap are the same action strings that
     * PagesAnalyticsEvents.PlayPauseButtonTap uses; only the group differs.
     */
    object PlayButtonTap : FullscreenPlayerAnalyticsEvents("play-tap")
    object PauseButtonTap : FullscreenPlayerAnalyticsEvents("pause-tap")
    object SkipForwardTap : FullscreenPlayerAnalyticsEvents("skip-forward-tap")
    object SkipBackwardTap : FullscreenPlayerAnalyticsEvents("skip-backward-tap")
    object LiveButtonTap : FullscreenPlayerAnalyticsEvents("live-tap")
    object ChannelPickerTap : FullscreenPlayerAnalyticsEvents("channel-picker-tap")
    object ChromecastTap : FullscreenPlayerAnalyticsEvents("chromecast-tap")
    object ShareTap : FullscreenPlayerAnalyticsEvents("share-tap")
    object ScrubberScrubbed : FullscreenPlayerAnalyticsEvents("scrubber-scrubbed")
    object SeriesTitleTap : FullscreenPlayerAnalyticsEvents("series-title-tap")
    object EpisodeTitleTap : FullscreenPlayerAnalyticsEvents("episode-title-tap")
    /**
     * The object is named ImageTapped, but its action string is image-tap, like the others.
     */
    object ImageTapped : FullscreenPlayerAnalyticsEvents("image-tap")
    object StopQueueTap : FullscreenPlayerAnalyticsEvents("stop-queue-tap")
    object PlayNextInQueueTap : FullscreenPlayerAnalyticsEvents("play-next-in-queue-tap")
}
