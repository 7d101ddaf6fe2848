/*
 * Contract for an item's links, where only deleteFavourite may be absent.
 */
package no.renrolor.radio.library.repositories.personalised

interface Links {
    val deleteFavourite: Link?
    val favourite: TemplatedLink
    val share: Link
    val target: Link
}
