/*
 * Common type for drawer entries, exposing a title string resource id.
 */
package no.renrolor.mobil.commons.view.navigationdrawer;

public interface DrawerItem {

	int getIdTitle();
}
