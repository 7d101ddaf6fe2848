/*
 * Holds the API version that AtomicPagesApiService puts into its Accept headers.
 */
@file:JvmName("AtomicPagesApiServiceKt")

package no.renrolor.radio.library.repositories.pages.atomic

internal const val ATOMIC_PAGES_VERSION = "4"
