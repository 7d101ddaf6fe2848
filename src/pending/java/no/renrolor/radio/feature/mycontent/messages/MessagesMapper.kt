/*
 * Turns a submissions series DTO into the Content UI state, with one SubmissionsSeriesUi per
 * series in the same order.
 */
package no.renrolor.radio.feature.mycontent.messages

import no.renrolor.radio.library.repositories.submission.SubmissionsSeriesDto
import no.renrolor.radio.style.view.ImageLoader

object MessagesMapper {
    fun mapMessagesSeries(submissionsSeriesDto: SubmissionsSeriesDto): MessagesUi.Content {
        val series = submissionsSeriesDto.series.map {
            val id = it.id
            val title = it.title
            // A timestamp that cannot be parsed throws IllegalArgumentException and aborts the
            // whole mapping.
            val updated = DateTimeUtil.parseMessageTimestamp(it.updated)
            // An unread count of 1 or more marks the series unread, while 0 or a negative count
            // does not.
            val unread = it.unread > 0
            val image = it.image.map { image ->
                ImageLoader.Image(image.url, image.width)
            }
            SubmissionsSeriesUi(id, title, image, updated, unread)
        }

        return MessagesUi.Content(series)
    }
}
