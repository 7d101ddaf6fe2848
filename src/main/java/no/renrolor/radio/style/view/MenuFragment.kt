package no.renrolor.radio.style.view

/** A fragment shown as a tab of the main menu. */
interface MenuFragment {
    /** The tab's fragment is shown again while already added: reset it to its start state. */
    fun refreshAlreadyAddedFragment() {}

    /** The user selected the tab that is already selected. */
    fun onMenuItemClickedTwice()
}
