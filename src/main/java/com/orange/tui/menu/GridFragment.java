/*
 * Shows the current menu as a grid. onCreate takes the menu of the host MenuActivity's item and
 * wraps it in a BaseList. onCreateView inflates the grid layout, binds a GridAdapter over that
 * list and menu, and gives the grid to the list for redraws. Browsing and focus calls go to the
 * BaseList, which holds the selection. onCreate must run before onCreateView, because the adapter
 * needs both list and menu.
 */
package com.orange.tui.menu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.BrowsableList;
import com.orange.tui.FocusableList;
import com.orange.tui.Listable;
import com.orange.tui.menu.adapter.GridAdapter;
import com.orange.tui.menu.model.Menu;

/**
 * GridFragment : use it for grid-view support
 */
public class GridFragment extends Fragment implements BrowsableList, FocusableList, Listable {

    private static final String tag = GridFragment.class.getName();

    public static final int SCROLL_DURATION = 0;

    private BaseList list = null;
    private Menu menu = null;
    private GridView view = null;

    @Override
    public BaseList list() { 
        return list;
    }
    
    @Override 
    public void onCreate(Bundle bundle) { 
        super.onCreate(bundle);        
        // The host must be a MenuActivity whose item is already set when this fragment is created.
        this.menu = ((MenuActivity) getActivity()).item().menu;
        this.list = new BaseList((MochiActivity) getActivity(), menu);
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {     
        this.view = (GridView) inflater.inflate(R.layout.grid, container, false);
        view.setAdapter(new GridAdapter(getActivity(), list, menu));
        // Once registered, BaseList.invalidate redraws the grid after each move; until then view
        // is null and invalidate does nothing.
        list.setView(view);
        return view;
    }
    
    public GridView getGridView() { 
        return view;
    }

    /**
     * BaseList wraps at both ends, e.g. previous from index 0 of a 5-item menu selects 4.
     */
    public void previous() {
        list.previous();
    }
    
    public void next() {
        list.next();
    }

    /**
     * True only where position equals the stored selection, taken as is without any modulo.
     */
    public boolean hasFocus(int position) {
        return list.hasFocus(position);
    }

    public int focused() {
        return list.focused();
    }
}
