/*
 * Holds an e-commerce entry with three required string fields: id, name and position.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ECommerceDto(
    val id: String,
    val name: String,
    val position: String
) {
    companion object {
        /**
         * A single shared instance whose fields are all empty strings. As a data class, it is
         * equal to any ECommerceDto built from the same three values.
         */
        val EMPTY = ECommerceDto("", "", "")
    }
}
