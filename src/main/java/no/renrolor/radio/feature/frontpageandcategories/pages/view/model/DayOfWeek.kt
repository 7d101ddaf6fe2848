/*
 * The seven weekdays, declared Monday first, so Monday has ordinal 0 and Sunday 6.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

enum class DayOfWeek {
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    Sunday,
}
