/*
 * Custom frame that inflates a DrawerLayout holding a content frame and an expandable menu list,
 * then sends later child views into that content frame. After inflation, initNavigationDrawer sets
 * up the action bar home button, the menu adapter, the click listeners and an
 * ActionBarDrawerToggle, and selects a first item on a fresh start. A click on a group row expands
 * or collapses an item that has children. For a leaf item it checks and highlights the row, closes
 * the drawer and tells the registered listener; child clicks only close the drawer and notify. The
 * activity forwards option selections, post-create and configuration changes to the toggle.
 */
package no.renrolor.mobil.commons.view.navigationdrawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import java.util.ArrayList;

import no.renrolor.mobil.R;

public class NavigationDrawerLayout extends FrameLayout {
	private DrawerLayout drawerLayout;
	private ExpandableListView expandableListViewLeftDrawer;
	private DrawerMenuAdapter menuAdapter;
	private FrameLayout layoutContent;
	private ActionBarDrawerToggle actionBarDrawerToggle;
	private NavigationDrawerMenuClickListener menuClickListener;
	/**
	 * True until the two-argument constructor finishes inflating its own layout; the addView
	 * overrides use it to tell this view's own parts from content views.
	 */
	private boolean inflatingInProgress = true;
	/**
	 * Replaced by the list passed to initNavigationDrawer, and the adapter and click handlers
	 * share that same list.
	 */
	private ArrayList<DrawerItem> menuItems = new ArrayList<DrawerItem>();

	/**
	 * This constructor inflates nothing, so inflatingInProgress stays true and every addView goes
	 * to the frame itself.
	 */
	public NavigationDrawerLayout(Context context) {
		super(context);
	}

	public NavigationDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_navigation_drawer_layout, this, true);

		layoutContent = (FrameLayout) findViewById(R.id.layoutContent);

		// From here on, children added to this view, such as those nested inside it in XML, go
		// into layoutContent.
		inflatingInProgress = false;
	}

	@SuppressLint("NewApi")
	public void initNavigationDrawer(Activity activity, Bundle savedInstanceState, ArrayList<DrawerItem> menuItems) {

		// Set the Action Bar to use the ToggleButton.
		if (activity instanceof AppCompatActivity) {
			AppCompatActivity actionBarActivity = (AppCompatActivity) activity;

			// Needs the activity to have an action bar; enabling the home button lets the toggle
			// open the drawer from it.
			actionBarActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			actionBarActivity.getSupportActionBar().setHomeButtonEnabled(true);
		} else {
			activity.getActionBar().setDisplayHomeAsUpEnabled(true);
			activity.getActionBar().setHomeButtonEnabled(true);
		}

		// These views exist only if the two-argument constructor inflated the layout.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		expandableListViewLeftDrawer = (ExpandableListView) findViewById(R.id.expandableListViewLeftDrawer);

		this.menuItems = menuItems;
		menuAdapter = new DrawerMenuAdapter(getContext(), menuItems);

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		// The listeners and the toggle need the adapter and drawerLayout set above, and the first
		// selection needs all of them. Register the click listener before calling this method to
		// be told about that first selection.
		initListeners();
		initToggle(activity);

		SelectFirstItem(savedInstanceState, menuItems);
	}

	private void initListeners() {
		expandableListViewLeftDrawer.setAdapter(menuAdapter);

		expandableListViewLeftDrawer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
				selectGroupItem(groupPosition);
				// Returning true consumes the click, so the list does not expand or collapse by
				// itself; selectGroupItem does that instead.
				return true;
			}
		});

		expandableListViewLeftDrawer.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
				selectChildItem(groupPosition, childPosition);
				return true;
			}
		});
	}

	private void initToggle(Activity activity) {
		actionBarDrawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

			/**
			 * Called when drawer is closed
			 */
			@Override
			public void onDrawerClosed(View view) {
			}

			/**
			 * Called when a drawer is opened
			 */
			@Override
			public void onDrawerOpened(View drawerView) {
			}
		};

		// Registering the toggle as the drawer listener lets it follow the drawer opening and
		// closing.
		drawerLayout.setDrawerListener(actionBarDrawerToggle);
	}

	private void SelectFirstItem(Bundle savedInstanceState, ArrayList<DrawerItem> menuItems) {
		// Runs only on a fresh start, not when state is restored. For example, [header, item, ...]
		// selects position 1, while a list holding only a header selects 0, which selectGroupItem
		// then ignores.
		if (savedInstanceState == null && menuItems.size() > 0) {
			boolean isFirstItemHeader = menuItems.get(0) instanceof DrawerMenuHeader;

			if (isFirstItemHeader && menuItems.size() > 1) {
				selectGroupItem(1);
			} else {
				selectGroupItem(0);
			}
		}
	}

	private void selectGroupItem(int groupPosition) {
		// Clicks on headers do nothing.
		boolean headerClicked = menuItems.get(groupPosition) instanceof DrawerMenuHeader;

		if (!headerClicked) {
			DrawerMenuItem drawerMenuItem = (DrawerMenuItem) menuItems.get(groupPosition);

			if (drawerMenuItem.hasChildren()) {
				// The expand state is copied into the item so the adapter can draw the matching
				// arrow.
				if (expandableListViewLeftDrawer.isGroupExpanded(groupPosition)) {
					drawerMenuItem.setExpanded(false);
					expandableListViewLeftDrawer.collapseGroup(groupPosition);
				} else {
					drawerMenuItem.setExpanded(true);
					expandableListViewLeftDrawer.expandGroup(groupPosition);
				}
			} else {
				// Converts the group position to a flat list position, which also counts the child
				// rows of expanded groups; with group 0 expanded and showing 3 children, group 1
				// sits at flat position 4.
				expandableListViewLeftDrawer.setItemChecked(expandableListViewLeftDrawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)), true);
				drawerLayout.closeDrawer(expandableListViewLeftDrawer);
				menuAdapter.highlightPosition(groupPosition);
				if (menuClickListener != null) {
					menuClickListener.OnDrawerMenuItemClicked(drawerMenuItem);
				}
			}
		}
	}

	private void selectChildItem(int groupPosition, int childPosition) {
		// Children exist only under DrawerMenuItem groups, so this cast holds.
		DrawerMenuItem groupItem = (DrawerMenuItem) menuItems.get(groupPosition);
		DrawerItem childItem = groupItem.getSubMenuItems().get(childPosition);

		boolean headerClicked = childItem instanceof DrawerMenuHeader;

		if (!headerClicked) {
			DrawerMenuItem childItemMenu = (DrawerMenuItem) groupItem.getSubMenuItems().get(childPosition);

			// Unlike group clicks, child clicks do not check or highlight a row.
			drawerLayout.closeDrawer(expandableListViewLeftDrawer);

			if (menuClickListener != null) {
				menuClickListener.OnDrawerMenuItemClicked(childItemMenu);
			}
		}
	}

	public void setOnDrawerMenuItemClicked(NavigationDrawerMenuClickListener menuClickListener) {
		this.menuClickListener = menuClickListener;
	}

	/**
	 * Every addView override follows one rule: while inflatingInProgress is true the view joins
	 * this frame; afterwards it goes into layoutContent with the same arguments.
	 */
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {

		if (inflatingInProgress) {
			super.addView(child, params);
		} else {
			layoutContent.addView(child, params);
		}

	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (inflatingInProgress) {
			super.addView(child, index, params);
		} else {
			layoutContent.addView(child, index, params);
		}
	}

	@Override
	public void addView(View child, int width, int height) {
		if (inflatingInProgress) {
			super.addView(child, width, height);
		} else {
			layoutContent.addView(child, width, height);
		}
	}

	@Override
	public void addView(View child) {
		if (inflatingInProgress) {
			super.addView(child);
		} else {
			layoutContent.addView(child);
		}
	}

	@Override
	public void addView(View child, int index) {
		if (inflatingInProgress) {
			super.addView(child, index);
		} else {
			layoutContent.addView(child, index);
		}
	}

	/**
	 * Requires initNavigationDrawer to have run, since the toggle is created there.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		return actionBarDrawerToggle.onOptionsItemSelected(item);
	}

	/**
	 * Brings the drawer indicator in line with whether the drawer is currently open.
	 */
	public void onPostCreate() {
		actionBarDrawerToggle.syncState();
	}

	/**
	 * Passes the new configuration to the toggle; like the other forwarders, it needs
	 * initNavigationDrawer first.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		actionBarDrawerToggle.onConfigurationChanged(newConfig);
	}
}
