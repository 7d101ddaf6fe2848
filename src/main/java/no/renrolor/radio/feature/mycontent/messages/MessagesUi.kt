/*
 * Screen states for the messages list: loading, empty, a loaded series list, error or signed out.
 */
package no.renrolor.radio.feature.mycontent.messages

sealed interface MessagesUi {

    object Loading : MessagesUi

    object NoContent : MessagesUi

    data class Content(
        val seriesList: List<SubmissionsSeriesUi>
    ) : MessagesUi

    object Error : MessagesUi

    object NotLoggedIn: MessagesUi
}
