/*
 * Feeds a list of drawer entries to an ExpandableListView, treating each top-level entry as a
 * group and the sub-menu items of a DrawerMenuItem as that group's children. Both group and child
 * rows are built by one helper that inflates a new row on each call. Menu items get an expander
 * arrow, an optional icon and a title, while headers get a disabled row with an upper-cased title.
 * The arrow reads the expanded flag stored on each DrawerMenuItem, so whoever expands or collapses
 * a group must also update that flag for the arrow to match.
 */
package no.renrolor.mobil.commons.view.navigationdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import no.renrolor.mobil.R;

public class DrawerMenuAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<DrawerItem> drawerItems;
	/**
	 * Set by highlightPosition; -1 means no position has been chosen yet.
	 */
	private int selectedPosition = -1;

	public DrawerMenuAdapter( Context context, ArrayList<DrawerItem> drawerItems ) {
		this.context = context;
		this.drawerItems = drawerItems;
	}

	/**
	 * Stores the chosen group position and calls notifyDataSetChanged so the list asks for its
	 * rows again.
	 */
	public void highlightPosition( int position ) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public DrawerItem getGroup( int position ) {
		return drawerItems.get( position );
	}

	@Override
	public int getGroupCount() {
		return drawerItems.size();
	}

	@Override
	public long getGroupId( int position ) {
		// Every group and child reports id 0, which fits with hasStableIds returning false.
		return 0;
	}

	@Override
	public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent ) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		DrawerItem item = getGroup( groupPosition );
		return getMenuItemView( inflater, item, false );
	}

	@Override
	public DrawerItem getChild( int groupPosition, int childPosition ) {
		// Only reached for groups that have children, and getChildrenCount is nonzero only for
		// DrawerMenuItem groups, so the cast holds and the sub-menu list is not null there.
		DrawerMenuItem menuItem = (DrawerMenuItem) getGroup( groupPosition );
		return menuItem.getSubMenuItems().get( childPosition );
	}

	@Override
	public long getChildId( int groupPosition, int childPosition ) {
		return 0;
	}

	@Override
	public View getChildView( int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent ) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		DrawerMenuItem groupItem = (DrawerMenuItem) getGroup( groupPosition );
		DrawerItem childItem = groupItem.getSubMenuItems().get( childPosition );

		return getMenuItemView( inflater, childItem, true );
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable( int groupPosition, int childPosition ) {
		// Header children are not selectable, so only DrawerMenuItem children fire child clicks.
		return getChild( groupPosition, childPosition ) instanceof DrawerMenuItem;
	}

	@Override
	public int getChildrenCount( int groupPosition ) {
		int childrenCount = 0;
		// Headers report no children; menu items report their sub-menu size, which is 0 when none
		// were added.
		if( drawerItems.get( groupPosition ) instanceof DrawerMenuItem ) {
			DrawerMenuItem drawerMenuItem = (DrawerMenuItem) drawerItems.get( groupPosition );
			childrenCount = drawerMenuItem.getChildrenCount();
		}

		return childrenCount;
	}

	/**
	 * Inflates a new row on every call and picks the layout by type: a DrawerMenuItem gets the
	 * menu row, anything else gets the header row.
	 */
	private View getMenuItemView( LayoutInflater inflater, DrawerItem item, boolean isSubMenu ) {
		View view;

		boolean isMenuItem = item instanceof DrawerMenuItem;

		if( isMenuItem ) {
			DrawerMenuItem menuItem = (DrawerMenuItem) item;
			view = inflater.inflate( R.layout.row_navigation_drawer_menu_item, null );
			TextView textViewMenuTitle = (TextView) view.findViewById( R.id.textViewMenuTitle );
			RelativeLayout layoutHiglightArea = (RelativeLayout) view.findViewById( R.id.layoutHiglightArea );
			ImageView imageViewExpander = (ImageView) view.findViewById( R.id.imageViewExpander );

			layoutHiglightArea.setBackgroundResource( R.drawable.selector_navigation_drawer_item );

			// Only items with children show the arrow; INVISIBLE rather than GONE keeps the
			// arrow's space, so titles line up across rows.
			if( menuItem.hasChildren() ) {
				imageViewExpander.setVisibility( View.VISIBLE );
				imageViewExpander.setImageResource( menuItem.isExpanded() ? R.drawable.image_collapse : R.drawable.image_expand );
			} else {
				imageViewExpander.setVisibility( View.INVISIBLE );
			}

			// Cleared first so that an ONLY_ICON item shows no text.
			textViewMenuTitle.setText( "" );

			// Set icon to view
			if( menuItem.hasIcon() && ( menuItem.getMenuItemDesign() == MenuItemDesign.ONLY_ICON || menuItem.getMenuItemDesign() == MenuItemDesign.ICONT_AND_TEXT ) ) {
				// The icon is drawn to the left of the title; an ONLY_TEXT item, or one whose
				// idIcon is 0, gets none.
				textViewMenuTitle.setCompoundDrawablesWithIntrinsicBounds( menuItem.getIdIcon(), 0, 0, 0 );
			}

			// Set text to view
			if( menuItem.getMenuItemDesign() == MenuItemDesign.ONLY_TEXT || menuItem.getMenuItemDesign() == MenuItemDesign.ICONT_AND_TEXT ) {
				// Sub-menu titles get one leading space, so a child shows " Settings" where a
				// top-level item would show "Settings".
				String s = isSubMenu ? " " : "";
				String menuText = context.getString( menuItem.getIdTitle() );

				textViewMenuTitle.setText( s + menuText );
			}

		} else {
			view = inflater.inflate( R.layout.row_navigation_drawer_menu_header, null );

			TextView textViewMenuHeaderTitle = (TextView) view.findViewById( R.id.textViewMenuHeaderTitle );
			// Header titles are upper-cased using the device's default locale.
			String headerUpperCase = context.getString( item.getIdTitle() ).toUpperCase( Locale.getDefault() );
			textViewMenuHeaderTitle.setText( headerUpperCase );
		}

		// Header rows are disabled and menu rows stay enabled.
		view.setEnabled( isMenuItem );

		return view;
	}
}
