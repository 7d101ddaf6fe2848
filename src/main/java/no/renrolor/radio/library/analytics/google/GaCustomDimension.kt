package no.renrolor.radio.library.analytics.google

/**
 * A list of reserved dimension names and indexes used by radio
 */
enum class GaCustomDimension constructor(val index: Int) {
    // Default custom dimensions
    REFERRER_DOMAIN(index = 6),
    REFERRER_URL(index = 7),
    USER_ID(index = 8),
    //Number of personal events sent
    PERSONAL_EVENTS_SENT(index = 9),
    USER_SEGMENTS(index = 11),

    // A/B Tests
    AB_TEST_ID(index = 19), //Short name for the AB Test
    AB_TEST_VARIANT(index = 20), //Short name for the AB Test variant

    // Platform
    PLATFORM(index = 29),

    // Ecommerce
    ECOMMERCE_DIMENSION37(index = 37),
    ECOMMERCE_DIMENSION38(index = 38),
    ECOMMERCE_DIMENSION39(index = 39),

    /**
     * Numbering skips 40 and 41, and each ECOMMERCE name repeats its index, so changing one
     * without the other leaves a misleading name.
     */
    ECOMMERCE_DIMENSION42(index = 42),
}
