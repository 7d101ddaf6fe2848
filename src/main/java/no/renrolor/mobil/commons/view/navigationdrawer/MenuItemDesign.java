package no.renrolor.mobil.commons.view.navigationdrawer;

/**
 * Chooses which parts of a DrawerMenuItem the adapter draws.
 */
public enum MenuItemDesign {
	/**
	 * Only text is shown
	 */
	ONLY_TEXT,
	/**
	 * Only icon is shown
	 */
	ONLY_ICON,
	/**
	 * Icon and text is shown
	 */
	ICONT_AND_TEXT,
}
