/*
 * One submissions series as shown in the list: title, images, last update time and unread flag.
 */
package no.renrolor.radio.feature.mycontent.messages

import no.renrolor.radio.style.view.ImageLoader
import org.joda.time.DateTime

data class SubmissionsSeriesUi(
    val id: String,
    val title: String,
    val images: List<ImageLoader.Image>,
    val lastUpdated: DateTime,
    val unread: Boolean,
)
