/*
 * Holds a queue error as one Int message reference, not text.
 */
package no.renrolor.radio.feature.myqueue.model

data class MyQueueErrorUI(
    val errorMsgRes: Int
)
