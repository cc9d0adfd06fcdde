/*
 * Adapter for a focusable list that sizes its rows to fit the list's height and can become cyclic.
 * Each row built in getView is measured and its natural height stored per position. Once the
 * stored heights add up to more than the list's height, the adapter marks itself discovered and
 * splits the list height evenly among the measured rows. From then on, while that row count
 * differs from the menu size, isCyclic reports true, getCount repeats the menu 21 times and every
 * row gets listHeight / nbRows. The focused row uses the inverse layouts.
 */
package com.orange.tui.menu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.FocusableList;
import com.orange.tui.MeasurableList;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;

public class MenuFocusableAdapter extends MenuAdapter implements MeasurableList {

	// ******************************************************************
	// static
	// ******************************************************************

	protected static final String tag = MenuFocusableAdapter.class.getName();
	/**
	 * Added to a row's measured height: the full 30 when the item has a body, 30 / 3 = 10 when it
	 * has only a title.
	 */
	private static final int PADDING = 30;
	public static final int TIMES = 10;
	
	// ******************************************************************
	// ref
	// ******************************************************************

	protected FocusableList list;

	// state
	private int height = -1;
	/**
	 * Height of the parent, refreshed each time a row is measured. It stays -1 until then, which
	 * keeps isCyclic false.
	 */
	private int listHeight = -1;
	/**
	 * Natural or fitted height per menu position, sized once from the menu at construction.
	 */
	private int[] sumHeight = null;
	/**
	 * Set once the recorded heights overflow the list; nothing in this class clears it.
	 */
	private boolean discovered = false;
	private int nbRows = -1;
	
	// ******************************************************************
	// constructor
	// ******************************************************************

	public MenuFocusableAdapter(Context context, FocusableList list, Menu menu) {
		super(context, menu);
		this.list = list;
		sumHeight = new int[menu.size()];
	}

	// ******************************************************************
	// adapter
	// ******************************************************************
	
	@Override
	public int getCount() {
		// While cyclic, 21 copies of the menu are reported so the list can scroll round, and
		// positions then run past menu.size().
		return isCyclic() ? menu.size() * 21 : menu.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = menu.item(position);
		boolean focus = list.hasFocus(position);
		View view;
		if (item.id == R.id.back) {
			// The back row keeps the height of the view being recycled, or 0 when there is none.
			// It is neither measured nor populated.
			int h = convertView == null ? 0 : convertView.getHeight();
			view = inflater.inflate(focus ? R.layout.back_list_item_inverse : R.layout.back_list_item, null);
			ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
			view.setLayoutParams(params);

		}
		else {
			view = inflater.inflate(focus ? R.layout.list_item_inverse : R.layout.list_item, null);
			adjustHeight(position, view, parent);
			populate(position, view);
		}
		View border = view.findViewById(R.id.border);
		if (border != null) {
			// The border line shows only under the menu's last item.
			border.setVisibility(!menu.isLast(position) ? View.GONE : View.VISIBLE);
		}
		return view;
	}
	
	// ******************************************************************
	// list
	// ******************************************************************
	
	@Override
	public boolean isCyclic() {
		// True only once the overflow is discovered, the list has a height, and the fitted row
		// count differs from the number of items.
		return listHeight > 0 && nbRows != menu.size() ? discovered : false;
	}

	@Override
	public int getItemHeight() {
		return height;
	}

	// ******************************************************************
	// implementation
	// ******************************************************************
	
	private void adjustHeight(int position, View view, ViewGroup parent) {
		view.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		listHeight = parent.getHeight();
		Item item = menu.item(position);
		int viewHeight =  view.getMeasuredHeight() + (item.body != null ? PADDING : PADDING / 3);
		// getCount can exceed the menu size while cyclic, so only positions inside the menu are
		// recorded.
		if (position < menu.size())
			sumHeight[position] = viewHeight; 
		// Checked only until the overflow is found.
		if (!discovered)
			valuate(position);
		// Once nbRows is known, every row gets an equal share that replaces its natural height.
		// For example, a 600 px list with 5 rows gives 120 px rows.
		if (nbRows > 0) {
			viewHeight = listHeight / nbRows;
			if (position < menu.size())
				sumHeight[position] = viewHeight; 
		} 
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight, Gravity.TOP);
		view.setLayoutParams(params);
	}
	
	@Override
	public int getItemCountByScreen() {
		return nbRows - 1;
	}

	private int getSumHeight() {
		// Starts at -1, so the result is one below the total of recorded heights. Positions not
		// yet measured count as 0.
		int sumH = -1;
		for (int i = 0; i < menu.size(); i++)
			sumH += sumHeight[i];
		return sumH;
	}
	
	private void valuate(int position) {
		if (listHeight > 0 && getSumHeight() > listHeight)
			discovered = true;
		if (discovered)
			processNbRows();		
	}

	/**
	 * Counts the positions with a recorded height and divides the list height among them into
	 * height, which getItemHeight reports.
	 */
	private void processNbRows() {
		nbRows = menu.size();
		if (discovered) {
			nbRows = 0;
			int sum = 0;
			for (int i = 0; i < menu.size() && sum < listHeight; i++)
				if (sumHeight[i] > 0)
					nbRows++;
			height = listHeight / nbRows;
		}
	}

}
