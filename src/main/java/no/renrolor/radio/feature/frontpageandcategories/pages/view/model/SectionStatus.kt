/*
 * Describes a placeholder row in a section page list that stands for the loading or failed state
 * of a section request rather than its content. Each instance carries the request type it belongs
 * to and a status value. Its view type defaults to the status view type, so the list can tell it
 * apart from content items by that field. The companion offers ready-made failed and loading rows
 * for six request types, each with its own id.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

data class SectionStatus(
    override val id: String,
    override val viewType: SectionPageViewType = SectionPageViewType.SECTION_STATUS,
    override val requestType: SectionRequestType,
    val status: StatusValues
) : SectionAdapterItem {
    /**
     * Of these three states, only LOADING and FAILED have prebuilt instances below, so a
     * NO_NETWORK row must be built by the caller.
     */
    enum class StatusValues {
        LOADING,
        FAILED,
        NO_NETWORK;
    }

    companion object {
        /**
         * Because this is a data class, these shared instances compare equal to any SectionStatus
         * built with the same id, view type, request type and status.
         */
        val channelFailed = SectionStatus("channel_failed", requestType = SectionRequestType.CHANNEL, status = StatusValues.FAILED)
        val myContentFailed = SectionStatus("my_content_failed", requestType = SectionRequestType.MY_CONTENT, status = StatusValues.FAILED)
        val discoverFailed = SectionStatus("discovery_failed", requestType = SectionRequestType.DISCOVER, status = StatusValues.FAILED)
        val categoryFailed = SectionStatus("category_failed", requestType = SectionRequestType.CATEGORY, status = StatusValues.FAILED)
        val personalisedFailed = SectionStatus("personalised_failed", requestType = SectionRequestType.PERSONALISED, status = StatusValues.FAILED)
        val crossDomainFailed = SectionStatus("cross_domain_failed", requestType = SectionRequestType.CROSS_DOMAIN, status = StatusValues.FAILED)

        /**
         * These loading rows use the same request types as the failed rows above but different
         * ids, so a loading row and a failed row for one section never compare equal.
         */
        val channelLoading = SectionStatus("channel_loading", requestType = SectionRequestType.CHANNEL, status = StatusValues.LOADING)
        val myContentLoading = SectionStatus("my_content_loading", requestType = SectionRequestType.MY_CONTENT, status = StatusValues.LOADING)
        val categoryLoading = SectionStatus("category_loading", requestType = SectionRequestType.CATEGORY, status = StatusValues.LOADING)
        val discoverLoading = SectionStatus("discovery_loading", requestType = SectionRequestType.DISCOVER, status = StatusValues.LOADING)
        val personalisedLoading = SectionStatus("personalised_loading", requestType = SectionRequestType.PERSONALISED, status = StatusValues.LOADING)
        val crossDomainLoading = SectionStatus("cross_domain_loading", requestType = SectionRequestType.CROSS_DOMAIN, status = StatusValues.LOADING)
    }
}
