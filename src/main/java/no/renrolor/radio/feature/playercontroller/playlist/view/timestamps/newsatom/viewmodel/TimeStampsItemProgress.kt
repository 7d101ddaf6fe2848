/*
 * The progress of a timestamp item, which is either finished or not started.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

sealed class TimeStampsItemProgress {
    object Finished : TimeStampsItemProgress()
    object NotStarted : TimeStampsItemProgress()
}
