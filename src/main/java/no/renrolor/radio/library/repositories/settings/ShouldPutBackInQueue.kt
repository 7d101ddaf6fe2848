package no.renrolor.radio.library.repositories.settings

/** Whether an episode is put back in the queue: ask each time, never or always. */
enum class ShouldPutBackInQueue {
    ASK,
    NEVER,
    ALWAYS,
}
