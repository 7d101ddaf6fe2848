/*
 * Holds a drawer menu entry: a title, an optional icon, a display design, arbitrary data and an
 * optional list of sub-menu items. The sub-menu list is created on the first addSubMenu call, so
 * it stays null for leaf items. hasChildren and getChildrenCount both handle that null. The
 * expanded flag is plain state that the drawer layout sets when it expands or collapses the group.
 */
package no.renrolor.mobil.commons.view.navigationdrawer;

import android.app.Fragment;

import java.util.ArrayList;

public class DrawerMenuItem implements DrawerItem {
	private int idTitle;
	private int idIcon;
	private Object data;
	private Class<? extends Fragment> fragment;
	private MenuItemDesign menuItemDesign;
	private ArrayList<DrawerItem> subMenuItems;
	private boolean nativeElement, isExpanded;

	public DrawerMenuItem( int idTitle, int idIcon, MenuItemDesign menuItemDesign, Object data ) {
		this.idTitle = idTitle;
		this.idIcon = idIcon;
		this.data = data;
		this.menuItemDesign = menuItemDesign;
		isExpanded = false;
		nativeElement = false;
	}

	public int getIdTitle() {
		return idTitle;
	}

	public int getIdIcon() {
		return idIcon;
	}

	public Object getData() {
		return data;
	}

	public boolean hasIcon() {
		// Icon ids of 0 or below count as no icon.
		return idIcon > 0;
	}

	public boolean isNativeElement() {
		return nativeElement;
	}

	public Class<? extends Fragment> getFragment() {
		return fragment;
	}

	public MenuItemDesign getMenuItemDesign() {
		return menuItemDesign;
	}

	public void setMenuItemDesign( MenuItemDesign menuItemDesign ) {
		this.menuItemDesign = menuItemDesign;
	}

	/**
	 * Only DrawerMenuItem instances can be added, although the list is typed as DrawerItem.
	 */
	public void addSubMenu( DrawerMenuItem drawerMenuItem ) {
		if( subMenuItems == null ) {
			subMenuItems = new ArrayList<DrawerItem>();
		}

		subMenuItems.add( drawerMenuItem );
	}

	public ArrayList<DrawerItem> getSubMenuItems() {
		// Returns null until a sub-menu item has been added, so check hasChildren first.
		return subMenuItems;
	}

	public boolean hasChildren() {
		return subMenuItems != null && subMenuItems.size() > 0;
	}

	public int getChildrenCount() {
		return subMenuItems != null ? subMenuItems.size() : 0;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded( boolean isExpanded ) {
		this.isExpanded = isExpanded;
	}

}
