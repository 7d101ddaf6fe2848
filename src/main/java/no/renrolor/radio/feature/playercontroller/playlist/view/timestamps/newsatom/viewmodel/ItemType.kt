/*
 * Distinguishes header rows from ordinary item rows in the timestamp list.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

enum class ItemType { HEADER, ITEM }
