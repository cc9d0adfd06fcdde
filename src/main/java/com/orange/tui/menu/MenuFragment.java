/*
 * ListFragment that shows the host's current menu through a MenuList, which also provides the list
 * adapter. onCreate builds the list and adapter from the MenuActivity's item. onActivityCreated
 * gives the ListView to the list once it exists, and onResume starts the initial positioning
 * unless a child has already returned. Browse and focus calls go to the MenuList.
 */
package com.orange.tui.menu;

import android.app.ListFragment;
import android.os.Bundle;

import com.orange.tui.BrowsableList;
import com.orange.tui.FocusableList;
import com.orange.tui.Listable;
import com.orange.tui.menu.model.Menu;

/**
 * MenuFragment : the menu which contains the item to be browsed.
 *
 */
public class MenuFragment extends ListFragment implements BrowsableList, FocusableList, Listable {

    private static final String tag = MenuFragment.class.getName();

    public static final int SCROLL_DURATION = 0;

    private MenuList list = null;
    private Menu menu = null;

    @Override
    public BaseList list() { 
        return list;
    }
    
    @Override 
    public void onCreate(Bundle bundle) { 
        super.onCreate(bundle);        
        this.menu = ((MenuActivity) getActivity()).item().menu;
        this.list = new MenuList(this, menu);
        setListAdapter(list.adapter());
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getListView only works once the view hierarchy exists, which is why this is done here
        // rather than in onCreate.
        list.setView(getListView());
    }    
    
    @Override
    public void onResume() {
        super.onResume();
        
        // isBack stays false until the host gets its first child result, so returning from a child
        // keeps the current position.
        boolean isBack = ((MenuActivity)getActivity()).isBack;
        if (!isBack) { 
            list.init();
        }
    }

    /**
     * MenuList replaces BaseList's moves with its own scrolling and wraps past either end.
     */
    public void previous() {
        list.previous();
    }
    
    public void next() {
        list.next();
    }

    public boolean hasFocus(int position) {
        return list.hasFocus(position);
    }

    public int focused() {
        return list.focused();
    }
}
