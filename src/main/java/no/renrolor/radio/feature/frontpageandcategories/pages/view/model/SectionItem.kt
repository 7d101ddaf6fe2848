package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

/** An entry of a page's section list: a section to draw, or a placeholder filled in later. */
interface SectionItem
