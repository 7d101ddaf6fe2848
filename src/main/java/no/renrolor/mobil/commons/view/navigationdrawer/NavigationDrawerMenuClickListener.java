/*
 * Callback told which drawer menu item, top-level or sub-menu, was chosen.
 */
package no.renrolor.mobil.commons.view.navigationdrawer;

public interface NavigationDrawerMenuClickListener {
	void OnDrawerMenuItemClicked(DrawerMenuItem drawerMenuItem);
}
