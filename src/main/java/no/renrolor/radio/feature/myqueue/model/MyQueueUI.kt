/*
 * Sealed root of the queue screen states, so a when over it can be exhaustive.
 */
package no.renrolor.radio.feature.myqueue.model

sealed class MyQueueUI {

}
