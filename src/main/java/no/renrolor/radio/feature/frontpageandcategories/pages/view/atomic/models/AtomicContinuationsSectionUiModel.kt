/*
 * Describes one continuations section as a Section with its plugs, recommendation id and position
 * index.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import kotlinx.parcelize.Parcelize

/**
 * type defaults to CONTINUATIONS_SECTION, so callers normally leave it out.
 */
@Parcelize
data class AtomicContinuationsSectionUiModel(
    override val title: String,
    override val id: String,
    override val type: ViewType = ViewType.CONTINUATIONS_SECTION,
    override val plugs: List<Content>,
    override val recommendationId: String,
    override val sectionIndex: Int,
) : Section
