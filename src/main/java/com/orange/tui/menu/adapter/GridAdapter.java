package com.orange.tui.menu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.FocusableList;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.util.TextViewUtils;

/**
 * Grid cells for a menu. Each cell shows either the item's logo at a fixed height or its title
 * text in a square cell, never both.
 */
public class GridAdapter extends MenuAdapter {

	// ******************************************************************
	// static
	// ******************************************************************

	protected static final String tag = GridAdapter.class.getName();
	private static final int borderIds[] = new int[] { R.id.left, R.id.top,
			R.id.right, R.id.bottom };

	// ******************************************************************
	// ref
	// ******************************************************************

	protected FocusableList list;
	/**
	 * Holds the border views of the cell being built, so it is refilled on every getView call.
	 */
	private View[] borders;

	// ******************************************************************
	// instance
	// ******************************************************************

	public GridAdapter(Context context, FocusableList list, Menu menu) {
		super(context, menu);
		this.list = list;

		borders = new View[4];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated every time and convertView is ignored, so the borders array can
		// safely point at this cell only.
		View cell = inflater.inflate(R.layout.grid_cell, null);
		Item item = menu.item(position);

		for (int i = 0; i < 4; i++)
			borders[i] = cell.findViewById(borderIds[i]);

		// Borders are shown only on the focused position.
		border(list.hasFocus(position));

		populateLogo(cell.findViewById(R.id.logo), item);
		
		// populateLogo decides visibility: when a logo is shown the cell gets a fixed height of
		// 180 and the title is left unset.
		View im = cell.findViewById(R.id.logo);
		if(im.getVisibility() == View.VISIBLE) {
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 180, Gravity.TOP));
		} else  {
			TextViewUtils.populate(cell, android.R.id.text1, item.title);
			// A text cell is as tall as its column is wide: GridView starts a row below the last
			// cell of the row before, so cells of one row must share their height.
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((GridView) parent).getColumnWidth()));
		}

		return cell;
	}

	// ******************************************************************
	// implementation
	// ******************************************************************

	protected void border(boolean show) {
		for (View border : borders) {
			border.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}

}
