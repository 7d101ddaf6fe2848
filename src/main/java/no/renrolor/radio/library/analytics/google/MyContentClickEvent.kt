/*
 * Records a my-content plug click, labelled id:1 when tagged new, else id:0, for example abc:0.
 */
package no.renrolor.radio.library.analytics.google

data class MyContentClickEvent(
    val currentId: String,
    val hasNewTag: Boolean,
) : GoogleAnalyticsEvent(
    category = GaCategory.MYCONTENT.category,
    action = GaAction.MYCONTENT_PLUG_CLICK.action,
    label = currentId + ":" + if (hasNewTag) "1" else "0",
)
