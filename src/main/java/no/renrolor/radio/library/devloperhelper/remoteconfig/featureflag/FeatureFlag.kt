package no.renrolor.radio.library.devloperhelper.remoteconfig.featureflag

/** Features that are switched on remotely; until a remote configuration says otherwise, each has its default. */
open class FeatureFlag {

    /** My content drawn as the new grid section instead of the row. */
    open fun hasNewMyContentSection(): Boolean = false
}
