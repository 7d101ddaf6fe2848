package no.renrolor.radio.feature.frontpageandcategories

/** Tags by which tests find the front page's elements. */
object FrontpageTestTags {
    fun myContentPlugTestTag(title: String) = "myContentPlug_$title"
}
