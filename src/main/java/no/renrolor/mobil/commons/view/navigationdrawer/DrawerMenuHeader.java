/*
 * Drawer entry holding only a title resource id, shown as a section header.
 */
package no.renrolor.mobil.commons.view.navigationdrawer;

public class DrawerMenuHeader implements DrawerItem {

	private int idTitle;

	public DrawerMenuHeader( int idTitle ) {
		this.idTitle = idTitle;
	}

	public int getIdTitle() {
		return idTitle;
	}

}
