/*
 * Builds the My Queue analytics event for a choice made in an episode's menu. It hands
 * GoogleAnalyticsEvent the MY_QUEUE category, the MY_QUEUE_EPISODE_MENU action and a string
 * joining programId, seriesTitle, the action value and the referrer value with colons. For
 * example, Share from Frontpage gives "id:title:share:frontpage". As a data class, events with
 * equal fields are equal.
 */
package no.renrolor.radio.library.analytics.google

data class MyQueueEpisodeMenuGaEvent(
    val programId: String,
    val seriesTitle: String,
    val menuAction: EpisodeMenuAction,
    val referrer: Referrer
) : GoogleAnalyticsEvent(
    GaCategory.MY_QUEUE.category,
    GaAction.MY_QUEUE_EPISODE_MENU.action,
    "$programId:$seriesTitle:${menuAction.value}:${referrer.value}"
) {
    /**
     * The event string uses each constant's value, not its name, so editing a value changes the
     * text that is sent.
     */
    enum class EpisodeMenuAction (val value : String) {
        Share("share"),
        Download("download"),
        PlayNext("play-next"),
        PlayLater("play-later"),
        ViewQueue("view-queue"),
        Favourite("fav"),
        UnFavourite("unfav"),
        RemoveMyContent("remove-my-content"),
        MoveFirst("move-first"),
        MoveLast("move-last"),
        RemoveMyQueue("remove-from-queue"),
        LoginPlayLater("login-play-later"),
        LoginFavourite("login-fav"),
        ClickTitle("click-title"),
        Heard("heard"),
        Unheard("unheard"),
        GoToDownloads("go-to-downloads"),
        NotificationsToggleOn("notifications-toggle-on"),
        NotificationsToggleOff("notifications-toggle-off")
    }

    /**
     * The screen the menu was opened from. Values do not always match the names: MyQueue sends
     * "queue" and DownloadsPage sends "downloaded".
     */
    enum class Referrer(val value: String) {
        Frontpage("frontpage"),
        EpisodePage("episode-page"),
        SeriesPage("series-page"),
        MyQueue("queue"),
        ProfilePage("profile-page"),
        PreviouslyPlayed("previously-played"),
        Player("player"),
        Unknown(""),
        LivePage("live-page"),
        ExplorePage("explore-page"),
        NewEpisodesPage("new-episodes-page"),
        DownloadsPage("downloaded"),
        ExtraMaterialPage("extra-material-page"),
        MessagesThreadPage("messages-thread-page")
    }
}
